package app.binding

import android.view.View

/** The views of layout_widget_digital_clock_small and _large that the digital snapshots use. */
class DigitalSnapShotViews(
    val animDot: View,
    val dateText: View,
    val hourRuleText: View,
    val unitHour: View,
    val unitMin: View,
    val weekText: View,
    val widgetContainer: View,
)
