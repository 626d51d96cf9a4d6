/*
 * Binds the slim face. bind requires the brand icon and the frameContainer child, then builds the
 * nested LayoutClockSlimFrameBinding from that child, so both layouts must match.
 */
package tech.solviria.mdclock_android.databinding

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import tech.solviria.mdclock_android.R

/** View binding of layout_clock_slim; frameContainer includes layout_clock_slim_frame. */
class LayoutClockSlimBinding(
    private val rootView: ConstraintLayout,
    val brandIcon: AppCompatImageView,
    val frameContainer: LayoutClockSlimFrameBinding,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        fun bind(root: View) = LayoutClockSlimBinding(
            root as ConstraintLayout,
            root.requiredChild(R.id.brandIcon),
            LayoutClockSlimFrameBinding.bind(root.requiredChild(R.id.frameContainer)),
        )
    }
}
