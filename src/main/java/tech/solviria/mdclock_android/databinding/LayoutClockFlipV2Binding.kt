/*
 * Pairs the flip face root and brand icon with a nested LayoutClockFlipFrameBinding. With no
 * factory, the caller builds that nested binding first and passes it in.
 */
package tech.solviria.mdclock_android.databinding

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

/** View binding of layout_clock_flip_v2; frameContainer includes layout_clock_flip_frame. */
class LayoutClockFlipV2Binding(
    private val rootView: ConstraintLayout,
    val brandIcon: AppCompatImageView,
    val frameContainer: LayoutClockFlipFrameBinding,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView
}
