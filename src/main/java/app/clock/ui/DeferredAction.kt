package app.clock.ui

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.HapticFeedbackConstants
import android.view.View
import android.widget.PopupWindow
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.ParcelableSnapshotMutableLongState
import app.settings.ClockSettings
import app.ui.dialog.ScreensaverTextDialog
import tech.solviria.clock.android.module.clock.airplane.AirplaneBatteryPercentView
import tech.solviria.clock.android.module.toolbox.TimerSound
import tech.solviria.clock.android.module.toolbox.TimerSoundPlayer
import tech.solviria.mdclock_android.R

/**
 * A zero-argument function whose behaviour is chosen by id. Owner and state are cast to the types
 * that id expects.
 */
internal class DeferredAction(
    private val owner: Any?,
    private val id: Int,
    private val state: Any?,
) : () -> Any? {

    /**
     * Fixes id 1 with ma.k_2.b as the state.
     */
    constructor(node: ma.g) : this(node, 1, ma.k_2.b)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? {
        return when (id) {
            0 -> {
                val view = owner as ClockMenuView
                val popup = state as PopupWindow
                val dialog = ScreensaverTextDialog()
                dialog.show((view.context as AppCompatActivity).supportFragmentManager, ClockMenu::class.java.simpleName)
                // The popup is dismissed after the dialog has been shown.
                popup.dismiss()
                Unit
            }
            // Ids 1 and 2 only build a message string and have no side effects.
            1 -> "inputScale changed. Current: ${(owner as ma.g).S}. New: ${state as ma.m_2}"
            2 -> "tints changed. Current: ${(owner as ma.g).b0}. New: ${state as List<*>}"
            3 -> {
                val context = owner as Context
                val view = state as AirplaneBatteryPercentView
                val drawable = m3.b_2.m(context, R.drawable.ic_battery_airplane_bolt_mask)!!
                // The bitmap matches the view's size. createBitmap throws on a zero width or
                // height, so this must run after layout.
                val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
                val canvas = Canvas(bitmap)
                drawable.setBounds(0, 0, view.width, view.height)
                drawable.draw(canvas)
                bitmap
            }
            4 -> {
                val sound = owner as TimerSound
                (state as MutableState<TimerSound>).value = sound
                TimerSoundPlayer.playSound(sound)
                Unit
            }
            5 -> {
                val savedSoundType = owner as MutableState<TimerSound>
                val showSoundPick = state as MutableState<Boolean>
                ClockSettings.setStringForScope(ClockSettings.toolsCountdownAlarmSound, savedSoundType.value.name, false)
                ClockSettings.setBooleanForScope(
                    ClockSettings.toolsCountdownAlarmEnabled,
                    savedSoundType.value != TimerSound.NONE || ClockSettings.getBoolean(ClockSettings.toolsCountdownAlarmVibrate, false),
                    false,
                )
                // Closes the picker after saving.
                showSoundPick.value = false
                Unit
            }
            6 -> {
                val savedBreakDuration = owner as ParcelableSnapshotMutableLongState
                val showIntervalPick = state as MutableState<Boolean>
                ClockSettings.setLong(ClockSettings.toolsCountdownBreakDuration, savedBreakDuration.i())
                showIntervalPick.value = false
                Unit
            }
            else -> {
                val view = owner as View
                val onClick = state as () -> Any?
                view.performHapticFeedback(HapticFeedbackConstants.CONTEXT_CLICK)
                onClick()
                Unit
            }
        }
    }
}
