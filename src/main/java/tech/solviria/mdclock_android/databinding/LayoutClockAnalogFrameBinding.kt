/*
 * Inflates layout_clock_analog_frame and binds its ConstraintLayout root with eleven required
 * children, among them three hands and two AnalogTextViews for the date. Both inflate overloads
 * end in bind. bind looks each id up in a fixed order and throws a NullPointerException from
 * missing at the first absent one. The layout must keep all eleven ids, or every bind fails.
 */
package tech.solviria.mdclock_android.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import tech.solviria.clock.android.module.clock.analog.AnalogTextView
import tech.solviria.mdclock_android.R

/** Binding for layout_clock_analog_frame.xml, written as view binding would generate it. */
class LayoutClockAnalogFrameBinding private constructor(
    @JvmField val root: ConstraintLayout,
    @JvmField val center: View,
    @JvmField val clockPanel: ImageView,
    @JvmField val clockShadow: ImageView,
    @JvmField val dateBg: View,
    @JvmField val dayOfMonth: AnalogTextView,
    @JvmField val divider: View,
    @JvmField val hourHand: View,
    @JvmField val llDate: LinearLayout,
    @JvmField val minuteHand: View,
    @JvmField val secondHand: View,
    @JvmField val weekday: AnalogTextView,
) {
    companion object {
        /**
         * No parent: the root is neither attached nor sized by parent layout params.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater): LayoutClockAnalogFrameBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): LayoutClockAnalogFrameBinding {
            // Inflated detached. The next line adds the root to parent only when attachToParent is
            // true and parent is non-null.
            val root = inflater.inflate(R.layout.layout_clock_analog_frame, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(rootView: View): LayoutClockAnalogFrameBinding {
            // Lookups follow constructor order. If both hourHand and weekday are missing, the
            // message names hourHand, and weekday is never searched.
            val center = ViewBindings.findChildViewById<View>(rootView, R.id.center) ?: throw missing(rootView, R.id.center)
            val clockPanel = ViewBindings.findChildViewById<ImageView>(rootView, R.id.clockPanel) ?: throw missing(rootView, R.id.clockPanel)
            val clockShadow = ViewBindings.findChildViewById<ImageView>(rootView, R.id.clockShadow) ?: throw missing(rootView, R.id.clockShadow)
            val dateBg = ViewBindings.findChildViewById<View>(rootView, R.id.dateBg) ?: throw missing(rootView, R.id.dateBg)
            val dayOfMonth = ViewBindings.findChildViewById<AnalogTextView>(rootView, R.id.dayOfMonth) ?: throw missing(rootView, R.id.dayOfMonth)
            val divider = ViewBindings.findChildViewById<View>(rootView, R.id.divider) ?: throw missing(rootView, R.id.divider)
            // The hands are looked up as plain View, so any view class under these ids is
            // accepted.
            val hourHand = ViewBindings.findChildViewById<View>(rootView, R.id.hourHand) ?: throw missing(rootView, R.id.hourHand)
            val llDate = ViewBindings.findChildViewById<LinearLayout>(rootView, R.id.llDate) ?: throw missing(rootView, R.id.llDate)
            val minuteHand = ViewBindings.findChildViewById<View>(rootView, R.id.minuteHand) ?: throw missing(rootView, R.id.minuteHand)
            val secondHand = ViewBindings.findChildViewById<View>(rootView, R.id.secondHand) ?: throw missing(rootView, R.id.secondHand)
            val weekday = ViewBindings.findChildViewById<AnalogTextView>(rootView, R.id.weekday) ?: throw missing(rootView, R.id.weekday)
            // The root cast runs only after all eleven lookups pass, so a missing child is
            // reported before a wrong root type.
            return LayoutClockAnalogFrameBinding(rootView as ConstraintLayout, center, clockPanel, clockShadow, dateBg, dayOfMonth, divider, hourHand, llDate, minuteHand, secondHand, weekday)
        }

        /**
         * Builds the exception message from getResourceName, which gives the full package:id/name
         * form of the absent id.
         */
        private fun missing(view: View, id: Int) =
            NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }
}
