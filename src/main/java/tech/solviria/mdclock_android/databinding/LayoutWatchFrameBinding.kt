/*
 * Binds the analog watch frame shared by the neumorphism and pixel watch bindings, which call bind
 * on a child view of their own. bind looks up ten required views in field order. These are the
 * clock panel, the date block with its background, weekday, divider and day of month, the three
 * hands and the center. inflate serves callers that want the frame on its own. The result exposes
 * public root and view fields but does not implement ViewBinding.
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

/** Binding for layout_watch_frame.xml, written as view binding would generate it. */
class LayoutWatchFrameBinding private constructor(
    @JvmField val root: ConstraintLayout,
    @JvmField val clockPanel: ImageView,
    @JvmField val dateBg: View,
    @JvmField val llDate: LinearLayout,
    @JvmField val weekday: TextView,
    @JvmField val divider: View,
    @JvmField val dayOfMonth: TextView,
    @JvmField val hourHand: View,
    @JvmField val minuteHand: View,
    @JvmField val secondHand: View,
    @JvmField val center: View,
) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): LayoutWatchFrameBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): LayoutWatchFrameBinding {
            // Passing parent gives root the parent's layout params, while false stops inflate from
            // attaching. addView then attaches only when attachToParent is true and parent is not
            // null.
            val root = inflater.inflate(R.layout.layout_watch_frame, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(rootView: View): LayoutWatchFrameBinding {
            // ViewBindings.findChildViewById searches below rootView and returns null when nothing
            // matches. Each elvis turns that null into a thrown exception, so the first missing ID
            // in this order ends bind.
            val clockPanel = ViewBindings.findChildViewById<ImageView>(rootView, R.id.clockPanel) ?: throw missing(rootView, R.id.clockPanel)
            val dateBg = ViewBindings.findChildViewById<View>(rootView, R.id.dateBg) ?: throw missing(rootView, R.id.dateBg)
            val llDate = ViewBindings.findChildViewById<LinearLayout>(rootView, R.id.llDate) ?: throw missing(rootView, R.id.llDate)
            val weekday = ViewBindings.findChildViewById<TextView>(rootView, R.id.weekday) ?: throw missing(rootView, R.id.weekday)
            val divider = ViewBindings.findChildViewById<View>(rootView, R.id.divider) ?: throw missing(rootView, R.id.divider)
            val dayOfMonth = ViewBindings.findChildViewById<TextView>(rootView, R.id.dayOfMonth) ?: throw missing(rootView, R.id.dayOfMonth)
            val hourHand = ViewBindings.findChildViewById<View>(rootView, R.id.hourHand) ?: throw missing(rootView, R.id.hourHand)
            val minuteHand = ViewBindings.findChildViewById<View>(rootView, R.id.minuteHand) ?: throw missing(rootView, R.id.minuteHand)
            val secondHand = ViewBindings.findChildViewById<View>(rootView, R.id.secondHand) ?: throw missing(rootView, R.id.secondHand)
            val center = ViewBindings.findChildViewById<View>(rootView, R.id.center) ?: throw missing(rootView, R.id.center)
            // The cast runs after all ten lookups. So a wrong root type only surfaces once every
            // child has been found.
            return LayoutWatchFrameBinding(rootView as ConstraintLayout, clockPanel, dateBg, llDate, weekday, divider, dayOfMonth, hourHand, minuteHand, secondHand, center)
        }

        /**
         * Builds the exception but does not throw it. The message uses getResourceName, giving the
         * full package:id/name form, for example one ending in id/hourHand.
         */
        private fun missing(view: View, id: Int) =
            NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }
}
