/*
 * Holds the views of a clock face's common bottom bar.
 */
package databinding

import android.widget.ImageView
import android.widget.TextView
import tech.solviria.clock.android.module.clock.ClockThemeIndicator
import tech.solviria.clock.android.widget.MDButton

/** Views of layout_clock_common_bottom, looked up by ClockBottom. */
class ClockBottomBinding(
    val airplaneNextStation: TextView,
    val airplaneNextStationTime: TextView,
    val clockListButton: MDButton,
    val clockSettingButton: MDButton,
    val iconAirplaneNext: ImageView,
    val orientationButton: MDButton,
    val soundButton: MDButton,
    val themeIndicator: ClockThemeIndicator,
) {
    /**
     * These are alternative names for existing views: alarmButton is soundButton, themeSelector is
     * themeIndicator, and nextStop and arrivalTime are the airplane station views. Either name
     * reaches the same view.
     */
    val alarmButton get() = soundButton
    val themeSelector get() = themeIndicator
    val nextStop get() = airplaneNextStation
    val arrivalTime get() = airplaneNextStationTime
}
