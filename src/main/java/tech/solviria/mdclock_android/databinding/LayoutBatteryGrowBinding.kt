/*
 * Inflates layout_battery_grow and binds its root, batteryIcon, percent and bolt. Both inflate
 * overloads end in bind. bind throws a NullPointerException built by missing as soon as one lookup
 * fails.
 */
package tech.solviria.mdclock_android.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import tech.solviria.mdclock_android.R

/** Binding for layout_battery_grow.xml, written as view binding would generate it. */
class LayoutBatteryGrowBinding private constructor(
    @JvmField val root: ConstraintLayout,
    @JvmField val batteryIcon: ImageView,
    @JvmField val percent: View,
    @JvmField val bolt: ImageView,
) {
    companion object {
        /**
         * The one-argument form passes no parent, so the root gets no parent layout params and is
         * never attached.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater): LayoutBatteryGrowBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): LayoutBatteryGrowBinding {
            val root = inflater.inflate(R.layout.layout_battery_grow, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(rootView: View): LayoutBatteryGrowBinding {
            // Lookups run batteryIcon, then percent, then bolt. The first null throws, so later
            // ids are not checked.
            val batteryIcon = ViewBindings.findChildViewById<ImageView>(rootView, R.id.batteryIcon) ?: throw missing(rootView, R.id.batteryIcon)
            val percent = ViewBindings.findChildViewById<View>(rootView, R.id.percent) ?: throw missing(rootView, R.id.percent)
            val bolt = ViewBindings.findChildViewById<ImageView>(rootView, R.id.bolt) ?: throw missing(rootView, R.id.bolt)
            return LayoutBatteryGrowBinding(rootView as ConstraintLayout, batteryIcon, percent, bolt)
        }

        /**
         * getResourceName gives the full name, in the form package:id/bolt, so the message shows
         * which id is absent.
         */
        private fun missing(view: View, id: Int) =
            NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }
}
