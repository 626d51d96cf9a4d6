/*
 * Inflates layout_battery_ifanr and binds its ConstraintLayout root, a border image and five cell
 * views. Both inflate overloads end in bind. bind checks the six ids one by one and throws a
 * NullPointerException from missing at the first absent one.
 */
package tech.solviria.mdclock_android.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import tech.solviria.mdclock_android.R

/** Binding for layout_battery_ifanr.xml, written as view binding would generate it. */
class LayoutBatteryIfanrBinding private constructor(
    @JvmField val root: ConstraintLayout,
    @JvmField val border: ImageView,
    @JvmField val cell1: View,
    @JvmField val cell2: View,
    @JvmField val cell3: View,
    @JvmField val cell4: View,
    @JvmField val cell5: View,
) {
    companion object {
        /**
         * Convenience form with a null parent: nothing is attached and no parent layout params
         * apply.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater): LayoutBatteryIfanrBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): LayoutBatteryIfanrBinding {
            // Inflates detached. The next line adds the root itself, and only when attachToParent
            // is true and parent is non-null.
            val root = inflater.inflate(R.layout.layout_battery_ifanr, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(rootView: View): LayoutBatteryIfanrBinding {
            // Order matters for the error. If border and cell3 are both missing, the message names
            // border.
            val border = ViewBindings.findChildViewById<ImageView>(rootView, R.id.border) ?: throw missing(rootView, R.id.border)
            val cell1 = ViewBindings.findChildViewById<View>(rootView, R.id.cell1) ?: throw missing(rootView, R.id.cell1)
            val cell2 = ViewBindings.findChildViewById<View>(rootView, R.id.cell2) ?: throw missing(rootView, R.id.cell2)
            val cell3 = ViewBindings.findChildViewById<View>(rootView, R.id.cell3) ?: throw missing(rootView, R.id.cell3)
            val cell4 = ViewBindings.findChildViewById<View>(rootView, R.id.cell4) ?: throw missing(rootView, R.id.cell4)
            val cell5 = ViewBindings.findChildViewById<View>(rootView, R.id.cell5) ?: throw missing(rootView, R.id.cell5)
            // The cast runs last, so a wrong root type surfaces as ClassCastException only when
            // every child was found.
            return LayoutBatteryIfanrBinding(rootView as ConstraintLayout, border, cell1, cell2, cell3, cell4, cell5)
        }

        private fun missing(view: View, id: Int) =
            NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }
}
