/*
 * Holds the pixel frame's views as handed to the constructor. These are two PixelClockUnitView
 * units for hour and minute, the PixelDateView, the hour rule text, and three image views named
 * for animation and a finger. Nothing is looked up here, and getRoot just returns the root passed
 * in.
 */
package tech.solviria.mdclock_android.databinding

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import tech.solviria.clock.android.module.clock.pixel.PixelClockUnitView
import tech.solviria.clock.android.module.clock.pixel.PixelDateView
import tech.solviria.clock.android.widget.MDTextView

/** View binding of layout_clock_pixel_frame, the time block of the 8-bit face. */
class LayoutClockPixelFrameBinding(
    private val rootView: ConstraintLayout,
    val animDot: AppCompatImageView,
    val animImageView: AppCompatImageView,
    val dateView: PixelDateView,
    val fingerView: AppCompatImageView,
    val hourRuleText: MDTextView,
    val unitHour: PixelClockUnitView,
    val unitMin: PixelClockUnitView,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView
}
