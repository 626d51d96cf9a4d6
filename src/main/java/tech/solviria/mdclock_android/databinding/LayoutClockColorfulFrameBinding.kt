/*
 * Inflates layout_clock_colorful_frame and binds its ConstraintLayout root with thirteen children,
 * including three hands, several background views and two date TextViews. Both inflate overloads
 * end in bind. bind checks the ids in order and throws from missing at the first absent one. strap
 * alone is optional and may stay null.
 */
package tech.solviria.mdclock_android.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import tech.solviria.mdclock_android.R

/** Binding for layout_clock_colorful_frame.xml, written as view binding would generate it. */
class LayoutClockColorfulFrameBinding private constructor(
    @JvmField val root: ConstraintLayout,
    @JvmField val bgAnchor: View,
    @JvmField val clockPanel: ImageView,
    @JvmField val dateBg: View,
    @JvmField val dayOfMonth: TextView,
    @JvmField val divider: View,
    @JvmField val hourHand: View,
    @JvmField val llDate: LinearLayout,
    @JvmField val minuteHand: View,
    @JvmField val primaryBg: View,
    @JvmField val secondHand: View,
    @JvmField val secondaryBg: View,
    @JvmField val strap: View?,
    @JvmField val weekday: TextView,
) {
    companion object {
        /**
         * No parent: the root stays detached and gets no parent layout params.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater): LayoutClockColorfulFrameBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): LayoutClockColorfulFrameBinding {
            // Inflated detached. The root is added to parent on the next line only when asked and
            // when parent is non-null.
            val root = inflater.inflate(R.layout.layout_clock_colorful_frame, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(rootView: View): LayoutClockColorfulFrameBinding {
            // Required lookups run in constructor order. If bgAnchor and divider are both missing,
            // the message names bgAnchor.
            val bgAnchor = ViewBindings.findChildViewById<View>(rootView, R.id.bgAnchor) ?: throw missing(rootView, R.id.bgAnchor)
            val clockPanel = ViewBindings.findChildViewById<ImageView>(rootView, R.id.clockPanel) ?: throw missing(rootView, R.id.clockPanel)
            val dateBg = ViewBindings.findChildViewById<View>(rootView, R.id.dateBg) ?: throw missing(rootView, R.id.dateBg)
            val dayOfMonth = ViewBindings.findChildViewById<TextView>(rootView, R.id.dayOfMonth) ?: throw missing(rootView, R.id.dayOfMonth)
            val divider = ViewBindings.findChildViewById<View>(rootView, R.id.divider) ?: throw missing(rootView, R.id.divider)
            val hourHand = ViewBindings.findChildViewById<View>(rootView, R.id.hourHand) ?: throw missing(rootView, R.id.hourHand)
            val llDate = ViewBindings.findChildViewById<LinearLayout>(rootView, R.id.llDate) ?: throw missing(rootView, R.id.llDate)
            val minuteHand = ViewBindings.findChildViewById<View>(rootView, R.id.minuteHand) ?: throw missing(rootView, R.id.minuteHand)
            val primaryBg = ViewBindings.findChildViewById<View>(rootView, R.id.primaryBg) ?: throw missing(rootView, R.id.primaryBg)
            val secondHand = ViewBindings.findChildViewById<View>(rootView, R.id.secondHand) ?: throw missing(rootView, R.id.secondHand)
            // The id is R.id.secondaryBG, cased differently from the secondaryBg property. A
            // rename must keep the layout id in step with both this lookup and the missing call.
            val secondaryBg = ViewBindings.findChildViewById<View>(rootView, R.id.secondaryBG) ?: throw missing(rootView, R.id.secondaryBG)
            // There is no elvis here. When the layout has no strap id, the binding still builds
            // and strap is null, so every reader must null-check it.
            val strap = ViewBindings.findChildViewById<View>(rootView, R.id.strap)
            val weekday = ViewBindings.findChildViewById<TextView>(rootView, R.id.weekday) ?: throw missing(rootView, R.id.weekday)
            // The root cast runs after every required lookup, so missing children are reported
            // before a wrong root type.
            return LayoutClockColorfulFrameBinding(rootView as ConstraintLayout, bgAnchor, clockPanel, dateBg, dayOfMonth, divider, hourHand, llDate, minuteHand, primaryBg, secondHand, secondaryBg, strap, weekday)
        }

        /**
         * Uses getResourceName, so the message carries the full package:id/name of the absent id.
         */
        private fun missing(view: View, id: Int) =
            NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }
}
