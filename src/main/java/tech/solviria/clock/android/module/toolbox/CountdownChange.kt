/*
 * Translates a countdown status into the shared general timer state, carrying its remaining and
 * total durations.
 */
package tech.solviria.clock.android.module.toolbox

internal fun ToolboxViewModel.applyCountdownChange(
    status: CountdownTimerStatus,
    currentRemaining:Long,
    currentDuration:Long
) {
    // Paused and active states share one general status per phase, so pausing never changes it;
    // any unlisted status becomes IDLE.
    val generalTimerState = when (status) {
        CountdownTimerStatus.BREAKING,
        CountdownTimerStatus.PAUSED_BREAKING -> GeneralTimerStatus.COUNTDOWN_BREAK

        CountdownTimerStatus.RUNNING,
        CountdownTimerStatus.PAUSED, -> GeneralTimerStatus.COUNTDOWN

        else -> GeneralTimerStatus.IDLE
    }

    _generalTimerState.value = GeneralTimerState(generalTimerState, currentRemaining, currentDuration)
}
