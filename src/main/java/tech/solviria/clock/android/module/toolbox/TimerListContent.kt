/*
 * Builds the row of timer control items in a lazy list, choosing which buttons appear from the
 * view model's timer type and status. Each item is added under a fixed key and renders by invoking
 * a small function object with the current composer. An idle countdown shows repeat and alarm
 * settings around play/pause, while a started countdown shows stop and optionally skip. An
 * add-time timer shows stop whenever it is not idle, and play/pause is always present.
 */
package tech.solviria.clock.android.module.toolbox

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer

class TimerListContent(
    private val viewModel: ToolboxViewModel,
    private val skipVisibleState: MutableState<Boolean?>,
    private val onStartAddClick: () -> Unit,
    private val showCountdownLoopSetting: MutableState<Boolean>,
    private val onPauseAddClick: () -> Unit,
    private val onStopAddClick: () -> Unit,
    private val onStartCountdownClick: () -> Unit,
    private val onPauseCountdownClick: () -> Unit,
    private val onStopCountdownClick: () -> Unit,
    private val countdownAlarmState: MutableState<Boolean?>,
    private val showCountdownAlarmSetting: MutableState<Boolean>,
    private val onSkipClick: () -> Unit
) : Function1<LazyListScope, Unit> {
    override fun invoke(scope: LazyListScope) {
        // Stop for add-time appears for any add-time status other than IDLE, paused as well as
        // running.
        if (viewModel.timerType == TimerType.ADDTIME && viewModel.addTimerStatus.value != AddTimerStatus.IDLE) {
            scope.item(key = "stop_add") {
                ToolboxLambda(1, onStopAddClick).invoke(this, currentComposer, 0)
            }
        }

        if (viewModel.timerType == TimerType.COUNTDOWN && viewModel.countdownTimerStatus == CountdownTimerStatus.IDLE) {
            // Repeat and alarm reuse LazyRepeatAlertButtonItem and differ only in the state pair
            // and the last argument, 0 here and 1 for alarm.
            scope.item(key = "repeat") {
                LazyRepeatAlertButtonItem(skipVisibleState, showCountdownLoopSetting, 0).invoke(this, currentComposer, 0)
            }
        }

        if (viewModel.timerType == TimerType.COUNTDOWN && viewModel.countdownTimerStatus != CountdownTimerStatus.IDLE) {
            scope.item(key = "stop_countdown") {
                TimerActionItem(onStopCountdownClick, 0, skipVisibleState).invoke(this, currentComposer, 0)
            }
        }
        // Item order sets on-screen order, so for an idle countdown play/pause sits between repeat
        // and alarm.
        scope.item(key = "startPause") {
            TimerPlayPauseItem(viewModel, onPauseAddClick, onStartAddClick, onPauseCountdownClick, onStartCountdownClick)
                .invoke(this, currentComposer, 0)
        }
        if (viewModel.timerType == TimerType.COUNTDOWN && viewModel.countdownTimerStatus == CountdownTimerStatus.IDLE) {
            scope.item(key = "alarm") {
                LazyRepeatAlertButtonItem(countdownAlarmState, showCountdownAlarmSetting, 1).invoke(this, currentComposer, 0)
            }
        }

        // A null skipVisibleState counts as hidden, because only true passes this check.
        if (skipVisibleState.value == true &&
            viewModel.timerType == TimerType.COUNTDOWN &&
            viewModel.countdownTimerStatus != CountdownTimerStatus.IDLE) {
            scope.item(key = "skip") {
                TimerActionItem(viewModel, onSkipClick).invoke(this, currentComposer, 0)
            }
        }
    }
}
