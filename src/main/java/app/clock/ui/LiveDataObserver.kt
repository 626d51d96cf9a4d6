/*
 * Feeds one LiveData stream into a BaseClockView, with the kind choosing between time updates and
 * three Boolean display switches.
 */
package app.clock.ui

import androidx.lifecycle.Observer
import app.runtime.TimeChange
import app.settings.ClockSettings
import tech.solviria.clock.android.module.pro.viewmodels.ProViewModel
import java.util.Calendar

class LiveDataObserver(val owner: BaseClockView, val kind: Int) :
    Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> {
                // A null time change is ignored, and nothing is redrawn.
                val change = value as TimeChange? ?: return
                owner.calendar.time = change.date
                if (!owner.getClockInfo().price.isFree()) {
                    // The override applies only when the pro status is known to be false; a null
                    // status leaves the real time shown.
                    val proVM = ProViewModel
                    // Paid clocks show a fixed 9:41 to users without pro
                    if (proVM.isProLive.value == false) {
                        owner.calendar.set(Calendar.HOUR_OF_DAY, 9)
                        owner.calendar.set(Calendar.MINUTE, 41)
                    }
                }

                // Binding runs after any override, so the shown time and the calendar agree.
                owner.bindClockData(change, animate = true)
            }
            1 -> owner.onLockScreenUpdated(value as Boolean)
            2 -> owner.onClockAnimationChanged(value as Boolean)
            else -> owner.setBatteryVisible(value as Boolean)
        }
    }
}
