/*
 * Holds the lock screen's views, each given once to the constructor as a read-only property. The
 * getters at the end add second names for four of them, and each returns the same view object on
 * every call, not a copy.
 */
package app.lockscreen

import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import tech.solviria.clock.android.module.clock.digital.DigitalClockUnitView
import tech.solviria.clock.android.module.lockscreen.BatteryView
import tech.solviria.clock.android.widget.MDTextView

/** View binding of activity_lock_screen (LockScreenUI). */
class LockScreenBinding(
    val root: FrameLayout,
    val animDot: AppCompatImageView,
    val batteryText: MDTextView,
    val batteryView: BatteryView,
    val closeView: View,
    val dateText: MDTextView,
    val displayContent: ConstraintLayout,
    val hourRuleText: MDTextView,
    val container: FrameLayout,
    val unitHour: DigitalClockUnitView,
    val unitMin: DigitalClockUnitView,
    val weekText: MDTextView,
) {
    val weekdayText: MDTextView get() = weekText
    val hourView: DigitalClockUnitView get() = unitHour
    val minuteView: DigitalClockUnitView get() = unitMin
    /**
     * Returns hourRuleText itself, so writes through either name change the same view.
     */
    val amPmText: MDTextView get() = hourRuleText
}
