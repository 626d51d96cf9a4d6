/*
 * Holds the toy-block face's root, battery tile, brand icon and nested frame binding, as passed by
 * the caller. Nothing is looked up here, and getRoot returns that root.
 */
package tech.solviria.mdclock_android.databinding

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

/** View binding of layout_clock_toy_block; frameContainer includes layout_clock_toy_block_frame. */
class LayoutClockToyBlockBinding(
    private val rootView: ConstraintLayout,
    val batteryTile: AppCompatImageView,
    val brandIcon: AppCompatImageView,
    val frameContainer: LayoutClockToyBlockFrameBinding,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView
}
