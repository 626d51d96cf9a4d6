/*
 * Maps the add-time timer status onto the shared general timer state, publishing the given millis
 * with a zero duration.
 */
package tech.solviria.clock.android.module.toolbox

internal fun ToolboxViewModel.applyAddTimerChange(status: AddTimerStatus, millis: Long) {
    val generalTimerState = when (status) {
        AddTimerStatus.RUNNING,
        AddTimerStatus.PAUSED -> GeneralTimerStatus.ADDTIME

        else -> GeneralTimerStatus.IDLE
    }

    _generalTimerState.value = GeneralTimerState(generalTimerState, millis, 0)
}
