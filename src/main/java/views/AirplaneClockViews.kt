/*
 * Holds the airplane window frame's views as constructor properties; two getters expose the
 * scenery and window views under second names.
 */
package views

import android.widget.ImageView
import android.widget.TextView
import tech.solviria.clock.android.module.clock.airplane.AirplaneSceneryImageView
import tech.solviria.clock.android.module.clock.airplane.AirplaneSunVisorView

/** The views of the airplane window frame (frameContainer of layout_clock_airplane_window). */
class AirplaneClockViews(
    val amPm: TextView,
    val dateText: TextView,
    val scenery: AirplaneSceneryImageView,
    val second: TextView,
    val sunVisor: AirplaneSunVisorView,
    val time: TextView,
    val timeDivider: TextView,
    val window: ImageView,
) {
    /**
     * Both getters return the constructor's own views, not copies.
     */
    val sceneryImage get() = scenery
    val windowImage get() = window
}
