package tech.solviria.clock.android.module.toolbox

import androidx.compose.runtime.i_2
import androidx.compose.runtime.m_2
import tech.solviria.mdclock_android.R

class TimerPlayPauseItem(
    val timer: TimerModel,
    val onPause: () -> Unit,
    val onResume: () -> Unit,
    val onBack: () -> Unit,
    val onReset: () -> Unit
) : xa.c_2 {

    override fun invoke(receiver: Any?, composerArg: Any?, changedArg: Any?): Any? {
        val itemScope = receiver as androidx.compose.foundation.lazy.c_2
        val composer = composerArg as i_2
        var changed = (changedArg as Number).toInt()
        if (changed and 0xe == 0) {
            changed = changed or if ((composer as m_2).f(itemScope)) 4 else 2
        }
        if (changed and 0x5b == 18 && (composer as m_2).z()) {
            composer.N()
        } else {
            // A running timer shows the pause button, otherwise the start button.
            val isRunning =
                timer.timerType() == TimerType.ADDTIME && (timer.addTimerStatus.value as AddTimerStatus) == AddTimerStatus.RUNNING ||
                    timer.timerType() == TimerType.COUNTDOWN &&
                    (timer.countdownTimerStatus() == CountdownTimerStatus.RUNNING || timer.countdownTimerStatus() == CountdownTimerStatus.BREAKING)
            val label =
                z3.a_2.x(
                    composer,
                    if (isRunning) R.string.tool_timer_button_pause else R.string.tool_timer_button_start,
                )
            val icon =
                qb.l_2.m(
                    composer,
                    if (isRunning) R.drawable.pause_28 else R.drawable.resume_28,
                )
            // All four callbacks are handed to TimerPlayPauseAction. This button is never
            // highlighted, unlike the next button.
            IconLabelButton(
                label,
                icon,
                TimerPlayPauseAction(timer, onPause, onResume, onBack, onReset),
                false,
                androidx.compose.foundation.lazy.c_2.a(itemScope),
                composer,
                64,
                8,
            )
        }
        return Unit
    }
}
