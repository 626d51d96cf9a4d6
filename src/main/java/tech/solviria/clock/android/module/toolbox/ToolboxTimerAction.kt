/*
 * Carries out a toolbox button press as one of eight actions picked by a fixed integer: 0 closes
 * the activity, 1 to 3 start, pause and finish the add-time timer, 4 to 6 start, pause and finish
 * the countdown, and any other value toggles the break. Each service action goes through
 * activity.timerService and does nothing when it is null. The finish branches push state twice, so
 * listeners see FINISHED before the fields are reset and the status returns to IDLE.
 */
package tech.solviria.clock.android.module.toolbox

import android.app.Service
import app.settings.ClockSettings

// Runs the timer action picked by caseIndex against the activity's bound timer service.
class ToolboxTimerAction(
    val activity: ToolboxUI,
    val caseIndex: Int
) : () -> Unit {
    override fun invoke() {
        activity.apply {
            when (caseIndex) {
                0 -> finishAfterTransition()
                1 -> timerService?.startAddTime()
                // Pausing cancels only addTimeTask and keeps addTimeTimer and addTimeElapsed, so
                // the timer can carry on from the same elapsed time.
                2 -> timerService?.apply {
                    addTimeTask?.cancel()
                    addTimeStatus = AddTimerStatus.PAUSED
                    pushAddTimeState()
                    showNotification(TimerType.ADDTIME)
                }

                3 -> timerService?.apply {
                    addTimeTask?.cancel()
                    addTimeTimer?.cancel()
                    addTimeStatus = AddTimerStatus.FINISHED
                    // The elapsed time is published here because it is zeroed a few lines below.
                    publishTimerInfo(addTimeElapsed)
                    pushAddTimeState()
                    addTimeElapsed = 0L
                    addTimeTimer = null
                    startTime = null
                    // The second push moves listeners from FINISHED to IDLE, and
                    // STOP_FOREGROUND_REMOVE then also removes the notification.
                    addTimeStatus = AddTimerStatus.IDLE
                    pushAddTimeState()
                    stopForeground(Service.STOP_FOREGROUND_REMOVE)
                }

                4 -> {
                    timerService?.apply {
                        // The auto-break flag, which defaults to false, and the last countdown and
                        // break durations are copied into the service before startCountdown is
                        // called.
                        val autoBreak =
                            ClockSettings.getBoolean(ClockSettings.toolsCountdownBreakEnabled, false)
                        val duration =
                            ClockSettings.getLong(ClockSettings.toolsCountdownLastDuration)
                        val breakDuration =
                            ClockSettings.getLong(ClockSettings.toolsCountdownBreakDuration)
                        ready = autoBreak
                        countdownDuration = duration
                        this.breakDuration = breakDuration
                    }
                    timerService?.startCountdown()
                }

                5 -> timerService?.pauseCountdown()
                6 -> timerService?.apply {
                    countdownTimer?.cancel()
                    countdownTimer = null
                    countdownStatus = CountdownTimerStatus.FINISHED
                    // addTimeMillis is published as the finished value before every countdown
                    // field is cleared below.
                    publishTimerInfo(addTimeMillis)
                    pushCountdownState()
                    startTime = null
                    currentRound = 0
                    addTimeMillis = 0L
                    countdownDuration = 0L
                    breakDuration = 0L
                    countdownRemaining = 0L
                    countdownTarget = 0L
                    // As in the add-time finish, listeners see FINISHED first and then IDLE once
                    // the fields are zeroed.
                    countdownStatus = CountdownTimerStatus.IDLE
                    pushCountdownState()
                    stopForeground(Service.STOP_FOREGROUND_REMOVE)
                }

                else -> timerService?.toggleBreak()
            }
        }
    }
}
