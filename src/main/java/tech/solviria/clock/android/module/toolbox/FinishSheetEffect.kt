/*
 * Plays the timer sheet's finish sequence: after 500 ms it clears the initial flag, plays the
 * finished sound if it is loaded, and hides the view, then clears the decoration flag 200 ms
 * later.
 */
package tech.solviria.clock.android.module.toolbox

import android.view.View
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay
import tech.solviria.mdclock_android.R
import utils.ViewUtils

internal suspend fun finishSheetEffect(view: View, initialState: MutableState<Boolean>, decoState: MutableState<Boolean>) {
    delay(500)
    initialState.value = false
    TimerSoundPlayer.soundIds[R.raw.timer_finished]?.let {
        TimerSoundPlayer.soundPool.play(it, 1f, 1f, 1, 0, 1f)
    }
    ViewUtils.hide(view)
    delay(200)
    decoState.value = false
}
