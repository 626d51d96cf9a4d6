package viewbinding

import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import tech.solviria.clock.android.module.appwidget.flip.FlipNumUnit
import tech.solviria.clock.android.widget.MDTextView

/** The views of layout_widget_flip_clock_small that the flip snapshots use. */
class FlipClockSmallBinding(
    val dateText: MDTextView,
    val hourRuleText: TextView,
    val unitHour: FlipNumUnit,
    val unitMin: FlipNumUnit,
    val widgetContainer: ConstraintLayout,
)
