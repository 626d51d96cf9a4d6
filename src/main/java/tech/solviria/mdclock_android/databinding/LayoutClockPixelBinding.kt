/*
 * Holds the 8-bit face's root, brand icon and nested frame binding as given by the caller. getRoot
 * returns that root, and no view lookup happens here.
 */
package tech.solviria.mdclock_android.databinding

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

/** View binding of layout_clock_pixel; frameContainer includes layout_clock_pixel_frame. */
class LayoutClockPixelBinding(
    private val rootView: ConstraintLayout,
    val brandIcon: AppCompatImageView,
    val frameContainer: LayoutClockPixelFrameBinding,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView
}
