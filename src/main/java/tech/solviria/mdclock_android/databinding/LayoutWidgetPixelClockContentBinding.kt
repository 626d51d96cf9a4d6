package tech.solviria.mdclock_android.databinding

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import tech.solviria.clock.android.module.appwidget.pixel.PixelWidgetBottomDateView
import tech.solviria.clock.android.module.appwidget.pixel.PixelWidgetDateView
import tech.solviria.clock.android.module.clock.pixel.PixelClockUnitView
import tech.solviria.clock.android.widget.MDTextView

/** The views of the pixelContentArea of layout_widget_pixel_clock_large. */
internal class LayoutWidgetPixelClockContentBinding(
    val root: ConstraintLayout,
    val animDot: AppCompatImageView,
    val bottomDateView: PixelWidgetBottomDateView,
    val dateView: PixelWidgetDateView,
    val hourRuleText: MDTextView,
    val unitHour: PixelClockUnitView,
    val unitMin: PixelClockUnitView,
)
