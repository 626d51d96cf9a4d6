/*
 * Holds the nixie face's root, battery, brand icon and nested frame binding, and looks nothing up
 * itself. Whoever constructs it must pass views from the matching layout, and getRoot returns the
 * root passed in.
 */
package tech.solviria.mdclock_android.databinding

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import tech.solviria.clock.android.module.clock.nixie.NixieBatteryView

/** View binding of layout_clock_nixie; frameContainer includes layout_clock_nixie_frame. */
class LayoutClockNixieBinding(
    private val rootView: ConstraintLayout,
    val battery: NixieBatteryView,
    val brandIcon: AppCompatImageView,
    val frameContainer: LayoutClockNixieFrameBinding,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView
}
