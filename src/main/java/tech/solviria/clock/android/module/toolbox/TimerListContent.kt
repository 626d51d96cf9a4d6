package tech.solviria.clock.android.module.toolbox

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import tech.solviria.mdclock_android.R

class TimerListContent(
    private val viewModel: ToolboxViewModel,
    private val skipVisibleState: MutableState<Boolean>,
    private val onStopAddClick: () -> Unit,
    private val showCountdownLoopSetting: MutableState<Boolean>,
    private val onStopCountdownClick: () -> Unit,
    private val onStartClick: () -> Unit,
    private val onPauseClick: () -> Unit,
    private val onResetClick: () -> Unit,
    private val onAddClick: () -> Unit,
    private val countdownAlarmState: MutableState<Boolean>,
    private val showCountdownAlarmSetting: MutableState<Boolean>,
    private val onSkipClick: () -> Unit
) : Function1<LazyListScope, Unit> {
    /**
     * Stable keys let Compose keep each item across status changes. The repeat and alarm items
     * show only while the countdown is idle, and stop and skip show only while it is active. So
     * the first slot holds either repeat or stop, never both.
     */
    override fun invoke(scope: LazyListScope) {
        if (viewModel.timerType == TimerType.ADDTIME && viewModel.addTimerStatus.value != AddTimerStatus.IDLE) {
            scope.item(key = "stop_add") {
                StopAddButton(onStopClick = { onStopAddClick() })
            }
        }

        if (viewModel.timerType == TimerType.COUNTDOWN && viewModel.countdownTimerStatus == CountdownTimerStatus.IDLE) {
            scope.item(key = "repeat") {
                LazyRepeatAlertButtonItem(skipVisibleState, showCountdownLoopSetting)
            }
        }

        if (viewModel.timerType == TimerType.COUNTDOWN && viewModel.countdownTimerStatus != CountdownTimerStatus.IDLE) {
            scope.item(key = "stop_countdown") {
                TimerActionItem(
                    imageId = R.drawable.img_toolbox_timer_stop,
                    onClick = { onStopCountdownClick() },
                    skipVisibleState = skipVisibleState
                )
            }
        }
        // The play/pause item is always present, whatever the timer type or status.
        scope.item(key = "startPause") {
            TimerPlayPauseItem(
                viewModel = viewModel,
                onStartClick = { onStartClick() },
                onPauseClick = { onPauseClick() },
                onResetClick = { onResetClick() },
                onAddClick = { onAddClick() }
            )
        }
        if (viewModel.timerType == TimerType.COUNTDOWN && viewModel.countdownTimerStatus == CountdownTimerStatus.IDLE) {
            scope.item(key = "alarm") {
                LazyRepeatAlertButtonItem(
                    skipVisibleState = countdownAlarmState,
                    showSheetState = showCountdownAlarmSetting,
                    groupPosition = 1
                )
            }
        }

        // Skip also needs skipVisibleState, the same flag the repeat item receives, so hiding it
        // there hides skip during the run.
        if (skipVisibleState.value &&
            viewModel.timerType == TimerType.COUNTDOWN &&
            viewModel.countdownTimerStatus != CountdownTimerStatus.IDLE) {
            scope.item(key = "skip") {
                TimerActionItem(
                    imageId = R.drawable.img_toolbox_timer_skip,
                    onClick = { onSkipClick() },
                    viewModel = viewModel
                )
            }
        }
    }
}
