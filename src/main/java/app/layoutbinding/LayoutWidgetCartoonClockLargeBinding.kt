package app.layoutbinding

import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout
import tech.solviria.clock.android.widget.MDTextView

/** The views of layout_widget_cartoon_clock_large that CartoonLargeSnapShot uses. */
class LayoutWidgetCartoonClockLargeBinding(
    val animHandView: ImageView,
    val cartoonBookLeft: ImageView,
    val cartoonLeftEyes: ImageView,
    val cartoonLeftView: ImageView,
    val cartoonRightBook: ImageView,
    val cartoonRightView: ImageView,
    val clockDisk: ImageView,
    val dateView: MDTextView,
    val fiilPoint1: ImageView,
    val fiilPoint2: ImageView,
    val hourHand: ImageView,
    val minHand: ImageView,
    val monthAndWeekView: MDTextView,
    val point1: ImageView,
    val point2: ImageView,
    val point3: ImageView,
    val secHand: ImageView,
    val star1: ImageView,
    val textMetaArea: ConstraintLayout,
    val wave1: ImageView,
    val wave2: ImageView,
    val widgetContainer: RelativeLayout,
)
