/*
 * Flags the share image as rendering, renders and shares the timer statistics image, then clears
 * the flag once the suspending call returns.
 */
package tech.solviria.clock.android.module.toolbox

import android.content.Context
import androidx.compose.runtime.MutableState

internal suspend fun finishShareImage(info : TimerStatisticInfo, context : Context, isRenderingShareImage : MutableState<Boolean>) {
    isRenderingShareImage.value = true
    TimerShareRenderer(info).renderAndShare(context)
    isRenderingShareImage.value = false
}
