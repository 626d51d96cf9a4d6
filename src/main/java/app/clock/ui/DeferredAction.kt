/*
 * Packages small deferred actions as function objects. The id given at construction picks what
 * invoke does, and owner and state are cast to whatever that branch needs, so a mismatched pair
 * throws ClassCastException on invocation. Most branches act on popups, settings or Compose state
 * and return Unit; id 3 instead returns a freshly drawn Bitmap.
 */
package app.clock.ui

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.HapticFeedbackConstants
import android.view.View
import android.widget.PopupWindow
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.content.res.AppCompatResources
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.MutableLongState
import app.settings.ClockSettings
import app.ui.dialog.ScreensaverTextDialog
import tech.solviria.clock.android.module.clock.ClockBottom
import tech.solviria.clock.android.module.clock.airplane.AirplaneBatteryPercentView
import tech.solviria.clock.android.module.toolbox.TimerSound
import tech.solviria.clock.android.module.toolbox.TimerSoundPlayer
import tech.solviria.mdclock_android.R

internal class DeferredAction(
    private val owner: Any?,
    private val id: Int,
    private val state: Any?,
) : () -> Any? {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? {
        return when (id) {
            0 -> {
                val view = owner as PopupTextItem
                val popup = state as PopupWindow
                val dialog = ScreensaverTextDialog()
                // The dialog is shown before the popup is dismissed, using the popup item's
                // context, which must be an AppCompatActivity.
                dialog.show((view.context as AppCompatActivity).supportFragmentManager, ClockBottom::class.java.simpleName)
                popup.dismiss()
                Unit
            }
            // Ids 1 and 2 were copies of Haze's log messages; they are in LibraryDeferredAction.
            3 -> {
                val context = owner as Context
                val view = state as AirplaneBatteryPercentView
                val drawable = AppCompatResources.getDrawable(context, R.drawable.ic_battery_airplane_bolt_mask)!!
                // The view must already be laid out, because a zero width or height makes
                // createBitmap throw.
                val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
                val canvas = Canvas(bitmap)
                // Bounds match the bitmap so the mask drawable fills it exactly.
                drawable.setBounds(0, 0, view.width, view.height)
                drawable.draw(canvas)
                bitmap
            }
            4 -> {
                // Records the tapped sound as the selection in the Compose state, then plays it as
                // a preview.
                val sound = owner as TimerSound
                (state as MutableState<TimerSound>).value = sound
                TimerSoundPlayer.playSound(sound)
                Unit
            }
            5 -> {
                val savedSoundType = owner as MutableState<TimerSound>
                val showSoundPick = state as MutableState<Boolean>
                ClockSettings.setStringForScope(ClockSettings.toolsCountdownAlarmSound, savedSoundType.value.name, false)
                // The countdown alarm counts as enabled when a sound other than NONE is chosen or
                // vibration is on; NONE with vibration off disables it.
                ClockSettings.setBooleanForScope(
                    ClockSettings.toolsCountdownAlarmEnabled,
                    savedSoundType.value != TimerSound.NONE || ClockSettings.getBoolean(ClockSettings.toolsCountdownAlarmVibrate, false),
                    false,
                )
                // The picker closes only after both settings are written.
                showSoundPick.value = false
                Unit
            }
            6 -> {
                val savedBreakDuration = owner as MutableLongState
                val showIntervalPick = state as MutableState<Boolean>
                // Stores the chosen break duration, then closes the interval picker.
                ClockSettings.setLong(ClockSettings.toolsCountdownBreakDuration, savedBreakDuration.longValue)
                showIntervalPick.value = false
                Unit
            }
            else -> {
                val view = owner as View
                // For any other id, a context-click haptic plays on the view and then the wrapped
                // callback runs; its result is discarded and Unit is returned.
                val onClick = state as () -> Any?
                view.performHapticFeedback(HapticFeedbackConstants.CONTEXT_CLICK)
                onClick()
                Unit
            }
        }
    }
}
