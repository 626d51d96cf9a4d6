package tech.solviria.mdclock_android.databinding

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import views.AirplaneClockViews

/** The views of layout_clock_airplane_window: the root, the brand icon and the window frame. */
class LayoutClockAirplaneWindowBinding(
    val primary: ConstraintLayout,
    val secondary: AppCompatImageView,
    val tertiary: AirplaneClockViews,
)
