/*
 * Groups the belrorex battery views behind ViewBinding. It has no factory, so the caller passes in
 * the ConstraintLayout root and its three image views.
 */
package tech.solviria.mdclock_android.databinding

import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

/** View binding of layout_battery_belrorex. */
class LayoutBatteryBelrorexBinding(
    private val rootView: ConstraintLayout,
    val bolt: ImageView,
    val border: ImageView,
    val percent: ImageView,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView
}
