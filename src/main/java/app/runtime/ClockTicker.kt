/*
 * Keeps one Calendar and one shared TimeChange set to the current time, and publishes that
 * TimeChange through timeData. Construction refreshes once, then starts a TickRunnable on the main
 * looper. Each run refreshes and reposts itself for the start of the next timerType period.
 * secondTicker is built with the companion, so its first access starts a per-second tick.
 */
package app.runtime

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.MutableLiveData as k0_2
import java.util.Calendar
import java.util.TimeZone
import tech.solviria.clock.android.module.clock.core.TimerType

class ClockTicker(timerType: TimerType) {
    val timeData = k0_2<TimeChange>()
    val handler = Handler(Looper.getMainLooper())
    var calendar: Calendar = Calendar.getInstance()
    val timeHolder = TimeChange(calendar.time)

    private inner class TickRunnable(private val timerType: TimerType) : Runnable {
        override fun run() {
            this@ClockTicker.refresh()
            // Aims at the next whole period: for seconds, at 12,345 ms the next run is at 13,000,
            // a 655 ms delay.
            val period = timerType.periodMs
            val nextTargetMs = (System.currentTimeMillis() / period + 1) * period
            handler.postDelayed(this, nextTargetMs - System.currentTimeMillis())
        }
    }

    fun refresh() {
        val now = System.currentTimeMillis()
        calendar.apply { timeInMillis = now }
        // timeHolder is a val, so every refresh publishes the same TimeChange instance with only
        // its time changed.
        timeHolder.time = calendar.time
        timeData.value = timeHolder
    }

    init {
        calendar = Calendar.getInstance(TimeZone.getDefault())
        val task = TickRunnable(timerType)
        // Setting timeData.value must happen on the main thread, so the ticker has to be
        // constructed there.
        refresh()
        // Refreshes again and schedules the next tick; the ticks continue until the callback is
        // removed from handler.
        task.run()
    }

    companion object {
        val secondTicker = ClockTicker(TimerType.SECOND)
    }
}
