package tech.solviria.mdclock_android.databinding

import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

/** The views of layout_widget_cartoon_clock_small. */
class LayoutWidgetCartoonClockSmallBinding(
    val clockDisk: ImageView,
    val dateText: TextView,
    val hourHand: ImageView,
    val minHand: ImageView,
    val secHand: ImageView,
    val star1: ImageView,
    val wave1: ImageView,
    val wave2: ImageView,
    val weekText: TextView,
    val widgetContainer: RelativeLayout,
)
