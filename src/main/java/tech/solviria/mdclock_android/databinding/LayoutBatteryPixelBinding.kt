/*
 * Groups the pixel battery views behind ViewBinding. With no factory, the caller supplies the
 * root, two images and a plain-View percent, and getRoot returns that root.
 */
package tech.solviria.mdclock_android.databinding

import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

/** View binding of layout_battery_pixel. */
class LayoutBatteryPixelBinding(
    private val rootView: ConstraintLayout,
    val bolt: ImageView,
    val border: ImageView,
    val percent: View,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView
}
