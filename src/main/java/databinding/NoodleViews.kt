package databinding

import android.view.View

/** The views of layout_widget_flip_clock_unit that FlipNumUnit uses. */
class NoodleViews(
    val first: View,
    val second: View,
    val unitText: View,
)
