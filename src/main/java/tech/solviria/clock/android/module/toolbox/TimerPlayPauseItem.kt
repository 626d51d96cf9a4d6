/*
 * Draws the play or pause button of a timer inside a lazy list, choosing label and icon from the
 * timer's type and status. All four callbacks are wired into one click action.
 */
package tech.solviria.clock.android.module.toolbox

import androidx.compose.runtime.Composer as i_2
import tech.solviria.mdclock_android.R

class TimerPlayPauseItem(
    val timer: TimerModel,
    val onPause: () -> Unit,
    val onResume: () -> Unit,
    val onBack: () -> Unit,
    val onReset: () -> Unit
) : Function3<Any?, Any?, Any?, Any?> {

    override fun invoke(receiver: Any?, composerArg: Any?, changedArg: Any?): Any? {
        val itemScope = receiver as androidx.compose.foundation.lazy.LazyItemScope
        val composer = composerArg as i_2
        var changed = (changedArg as Number).toInt()
        if (changed and 0xe == 0) {
            changed = changed or if (composer.changed(itemScope)) 4 else 2
        }
        if (changed and 0x5b == 18 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // A running timer shows the pause button, otherwise the start button.
            val isRunning =
                timer.timerType() == TimerType.ADDTIME && (timer.addTimerStatus.value as AddTimerStatus) == AddTimerStatus.RUNNING ||
                    timer.timerType() == TimerType.COUNTDOWN &&
                    (timer.countdownTimerStatus() == CountdownTimerStatus.RUNNING || timer.countdownTimerStatus() == CountdownTimerStatus.BREAKING)
            val label =
                resources.StringResources.stringResource(
                    composer,
                    if (isRunning) R.string.tool_timer_button_pause else R.string.tool_timer_button_start,
                )
            val icon =
                assets.painterResource(
                    composer,
                    if (isRunning) R.drawable.pause_28 else R.drawable.resume_28,
                )
            IconLabelButton(
                label,
                icon,
                TimerPlayPauseAction(timer, onPause, onResume, onBack, onReset),
                false,
                animateItemModifier(itemScope),
                composer,
                64,
                8,
            )
        }
        return Unit
    }
}
