package app.viewbinding

import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout

/** The views of layout_widget_airplane_small that the small airplane snapshot looks up. */
class LayoutWidgetAirplaneSmallBinding(
    val amPm: TextView,
    val date: TextView,
    val time: TextView,
    val widgetContainer: ConstraintLayout,
)
