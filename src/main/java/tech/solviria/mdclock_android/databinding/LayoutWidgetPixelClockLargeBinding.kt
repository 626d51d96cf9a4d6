package tech.solviria.mdclock_android.databinding

import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView

/** The views of layout_widget_pixel_clock_large that the pixel snapshots use. */
internal class LayoutWidgetPixelClockLargeBinding(
    val animImageView: AppCompatImageView,
    val views: LayoutWidgetPixelClockContentBinding,
    val widgetContainer: LinearLayout,
)
