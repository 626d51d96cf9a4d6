/*
 * Inflates layout_battery_airplane and binds its root and three children. inflate always ends in
 * bind, and bind fails fast through requiredChild if any child id is absent.
 */
package tech.solviria.mdclock_android.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.viewbinding.ViewBinding
import tech.solviria.clock.android.module.clock.airplane.AirplaneBatteryPercentView
import tech.solviria.mdclock_android.R

/** View binding of layout_battery_airplane: a border, the fill and the charging bolt. */
class LayoutBatteryAirplaneBinding(
    private val rootView: FrameLayout,
    val bolt: ImageView,
    val border: ImageView,
    val percent: AirplaneBatteryPercentView,
) : ViewBinding {
    override fun getRoot(): FrameLayout = rootView

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): LayoutBatteryAirplaneBinding {
            // Passes false and adds the root below instead, so here parent only supplies layout
            // params.
            val root = inflater.inflate(R.layout.layout_battery_airplane, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * Arguments run in order: the FrameLayout cast first, then bolt, border and percent. The
         * exception therefore names the first missing one.
         */
        fun bind(root: View) = LayoutBatteryAirplaneBinding(
            root as FrameLayout,
            root.requiredChild(R.id.bolt),
            root.requiredChild(R.id.border),
            root.requiredChild(R.id.percent),
        )
    }
}
