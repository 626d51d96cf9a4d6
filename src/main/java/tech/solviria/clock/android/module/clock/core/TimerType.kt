package tech.solviria.clock.android.module.clock.core

/** How often a ClockTicker ticks. */
enum class TimerType(val periodMs: Long) {
    SECOND(1000L),
    MINUTE(60_000L),
}
