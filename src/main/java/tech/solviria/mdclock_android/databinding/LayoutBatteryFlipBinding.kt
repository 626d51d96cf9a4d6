/*
 * Inflates layout_battery_flip and binds its ConstraintLayout root with bolt, border and a
 * plain-View percent. bind throws through requiredChild when any of the three ids is missing.
 */
package tech.solviria.mdclock_android.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import tech.solviria.mdclock_android.R

/** View binding of layout_battery_flip. */
class LayoutBatteryFlipBinding(
    private val rootView: ConstraintLayout,
    val bolt: ImageView,
    val border: ImageView,
    val percent: View,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): LayoutBatteryFlipBinding {
            val root = inflater.inflate(R.layout.layout_battery_flip, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * If the layout root is not a ConstraintLayout, the cast throws ClassCastException first.
         * Only after it succeeds are bolt, border and percent looked up, in that order.
         */
        fun bind(root: View) = LayoutBatteryFlipBinding(
            root as ConstraintLayout,
            root.requiredChild(R.id.bolt),
            root.requiredChild(R.id.border),
            root.requiredChild(R.id.percent),
        )
    }
}
