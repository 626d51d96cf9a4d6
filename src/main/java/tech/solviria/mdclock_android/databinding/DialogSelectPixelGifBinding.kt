/*
 * Bundles the four views of the pixel-GIF dialog with no inflate or bind factory, so whoever
 * builds it must find each view first.
 */
package tech.solviria.mdclock_android.databinding

import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/** View binding of dialog_select_pixel_gif. */
class DialogSelectPixelGifBinding(
    private val rootView: FrameLayout,
    val closeView: AppCompatImageView,
    val container: ConstraintLayout,
    val gifRecyclerView: RecyclerView,
) : ViewBinding {
    /**
     * Returns the FrameLayout passed in as rootView.
     */
    override fun getRoot(): FrameLayout = rootView
}
