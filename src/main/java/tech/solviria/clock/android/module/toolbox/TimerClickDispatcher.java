/*
 * Routes one click to exactly one of four callbacks based on the view model's current timer state.
 * For ADDTIME it picks by whether the add timer is RUNNING; for any other type it picks by whether
 * the countdown is RUNNING or BREAKING.
 */
package tech.solviria.clock.android.module.toolbox;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class TimerClickDispatcher implements Function0 {
    public final ToolboxViewModel state;
    public final Function0 onAddRunning;
    public final Function0 onAddIdle;
    public final Function0 onCountdownActive;
    public final Function0 onCountdownIdle;

    public TimerClickDispatcher(ToolboxViewModel state, Function0 onAddRunning, Function0 onAddIdle, Function0 onCountdownActive, Function0 onCountdownIdle) {
        this.state = state;
        this.onAddRunning = onAddRunning;
        this.onAddIdle = onAddIdle;
        this.onCountdownActive = onCountdownActive;
        this.onCountdownIdle = onCountdownIdle;
    }

    @Override
    public final Object invoke() {
        ToolboxViewModel viewModel = this.state;
        if (viewModel.getTimerType() == TimerType.ADDTIME) {
            // Any add status other than RUNNING, including PAUSED or a null value, goes to
            // onAddIdle.
            if (((AddTimerStatus) viewModel.addTimerStatus.getValue()) == AddTimerStatus.RUNNING) {
                this.onAddRunning.invoke();
            } else {
                this.onAddIdle.invoke();
            }
        } else if (viewModel.getCountdownTimerStatus() != CountdownTimerStatus.RUNNING && viewModel.getCountdownTimerStatus() != CountdownTimerStatus.BREAKING) {
            this.onCountdownIdle.invoke();
        } else {
            this.onCountdownActive.invoke();
        }
        return Unit.INSTANCE;
    }
}
