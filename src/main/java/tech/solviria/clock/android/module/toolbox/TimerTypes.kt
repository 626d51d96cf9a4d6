/*
 * Declares the timer state enums and turns a millisecond count into clock text; the other
 * declarations are alias names.
 */
package tech.solviria.clock.android.module.toolbox

enum class AddTimerStatus { IDLE, RUNNING, PAUSED, FINISHED }

enum class CountdownTimerStatus { IDLE, RUNNING, PAUSED, BREAKING, PAUSED_BREAKING, FINISHED }

enum class TimerType { ADDTIME, COUNTDOWN }

enum class GeneralTimerStatus {
    IDLE, COUNTUP, COUNTDOWN, COUNTDOWN_BREAK;

    companion object {
        /**
         * ADDTIME is another name for COUNTUP, not an entry of its own, so entries never lists it.
         */
        val ADDTIME: GeneralTimerStatus get() = COUNTUP
    }
}

typealias TimerStateListener = TimerCallback

/** "m:ss" or "h:mm:ss", with tenths of a second when renderMilliseconds is set. */
fun formatTime(renderMilliseconds: Boolean, ms: Long): String {
    val s = ms / 1000
    // Hours show only from 3600 s. For example, 3723456 ms gives s = 3723 and "1:02:03", plus ".4"
    // for tenths. 59999 ms gives "00:59", with minutes padded to two digits.
    val text = if (s >= 3600) "%d:%02d:%02d".format(s / 3600, s / 60 % 60, s % 60) else "%02d:%02d".format(s / 60, s % 60)
    return if (renderMilliseconds) text + "." + (ms % 1000 / 100) else text
}

fun formatTimerDuration(renderMilliseconds: Boolean, ms: Long): String = formatTime(renderMilliseconds, ms)
