/*
 * Immutable timer snapshot whose startTime and duration simply read back addTime and
 * countdownTime.
 */
package tech.solviria.clock.android.module.toolbox

class GeneralTimerState(
    val status: GeneralTimerStatus,
    val addTime: Long,
    val countdownTime: Long
) {
    val startTime: Long get() = addTime
    val duration: Long get() = countdownTime
}
