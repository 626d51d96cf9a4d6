package app.runtime

import java.util.Date

/**
 * One clock tick. ClockTicker keeps a single instance and updates time on each tick.
 */
class TimeChange(var time: Date) {
    val date: Date
        get() = time
}
