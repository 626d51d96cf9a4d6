package tech.solviria.clock.android.data.model

import android.graphics.Color
import tech.solviria.mdclock_android.R

/** Colours and frames of the airplane window that go with a day or night photo. */
enum class AirplaneWindowTheme(
    val backgroundColor: Int,
    val windowRes: Int,
    val sunVisorRes: Int,
    val logoRes: Int,
    val widgetWindowRes: Int
) {
    DAY(Color.parseColor("#FFDCE6F0"), R.drawable.airplane_window_day, R.drawable.airplane_sun_visor_day, R.drawable.airplane_logo_day, R.drawable.airplane_widget_window_day),
    NIGHT(Color.parseColor("#FF1B2433"), R.drawable.airplane_window_night, R.drawable.airplane_sun_visor_night, R.drawable.airplane_logo_night, R.drawable.airplane_widget_window_night)
}
