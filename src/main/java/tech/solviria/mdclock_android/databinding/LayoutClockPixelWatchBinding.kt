/*
 * Binds layout_clock_pixel_watch, whose only required child has the ID views. That child is bound
 * as a LayoutWatchFrameBinding. inflate creates the tree and then calls bind.
 */
package tech.solviria.mdclock_android.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import tech.solviria.mdclock_android.R

/** Binding for layout_clock_pixel_watch.xml, written as view binding would generate it. */
class LayoutClockPixelWatchBinding private constructor(
    @JvmField val root: ConstraintLayout,
    @JvmField val views: LayoutWatchFrameBinding,
) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): LayoutClockPixelWatchBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): LayoutClockPixelWatchBinding {
            // Inflating without attaching gives root the parent's layout params. addView below
            // attaches only when asked and when parent is not null.
            val root = inflater.inflate(R.layout.layout_clock_pixel_watch, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(rootView: View): LayoutClockPixelWatchBinding {
            // The child is found by the ID views, not frameContainer as in the neumorphism
            // binding. A missing child throws NullPointerException before the root is cast.
            val views = ViewBindings.findChildViewById<View>(rootView, R.id.views)?.let { LayoutWatchFrameBinding.bind(it) } ?: throw missing(rootView, R.id.views)
            return LayoutClockPixelWatchBinding(rootView as ConstraintLayout, views)
        }

        private fun missing(view: View, id: Int) =
            NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }
}
