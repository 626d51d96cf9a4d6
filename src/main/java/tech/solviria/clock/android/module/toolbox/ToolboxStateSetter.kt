/*
 * Writes a value into a Compose state holder, and channelHandle decides what else happens.
 * Channels 0 and 1 save the countdown vibrate or break setting to ClockSettings before storing the
 * Boolean. Every other channel stores the root-relative bounds of a LayoutCoordinates.
 */
package tech.solviria.clock.android.module.toolbox

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.boundsInRoot
import app.settings.ClockSettings

class ToolboxStateSetter(
    val stateHolder: MutableState<*>,
    val channelHandle: Int,
) : (Any?) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?) {
        when (channelHandle) {
            0 -> {
                // A value of the wrong type throws ClassCastException here and in the other
                // branches.
                val checked = value as Boolean
                ClockSettings.setBooleanForScope(ClockSettings.toolsCountdownAlarmVibrate, checked, false)
                // The alarm stays enabled while vibration is on or a sound is selected
                val alarmEnabled = if (!checked) {
                    // For example, switching vibration off while TimerSound.current() is NONE
                    // gives alarmEnabled false, so both settings are saved as false.
                    TimerSound.current() != TimerSound.NONE
                } else {
                    true
                }

                ClockSettings.setBooleanForScope(ClockSettings.toolsCountdownAlarmEnabled, alarmEnabled, false)
                (stateHolder as MutableState<Any?>).value = checked
            }

            1 -> {
                val checked = value as Boolean

                ClockSettings.setBooleanForScope(ClockSettings.toolsCountdownBreakEnabled, checked, false)
                (stateHolder as MutableState<Any?>).value = checked
            }

            // Channel 2 and the else branch behave the same way.
            2 -> {
                val layoutCoordinates = value as LayoutCoordinates

                (stateHolder as MutableState<Any?>).value = layoutCoordinates.boundsInRoot()
            }

            else -> {
                val layoutCoordinates = value as LayoutCoordinates

                (stateHolder as MutableState<Any?>).value = layoutCoordinates.boundsInRoot()
            }
        }
    }
}
