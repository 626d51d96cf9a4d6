/*
 * Binds the neumorphism face, whose layout has one required child, frameContainer. That child is
 * bound as a LayoutWatchFrameBinding holding the analog watch views. inflate creates the tree and
 * delegates to bind.
 */
package tech.solviria.mdclock_android.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import tech.solviria.mdclock_android.R

/** Binding for layout_clock_neumorphism.xml, written as view binding would generate it. */
class LayoutClockNeumorphismBinding private constructor(
    @JvmField val root: ConstraintLayout,
    @JvmField val frameContainer: LayoutWatchFrameBinding,
) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): LayoutClockNeumorphismBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): LayoutClockNeumorphismBinding {
            // The parent only supplies layout params here. Attaching happens in the next step, and
            // a null parent skips it.
            val root = inflater.inflate(R.layout.layout_clock_neumorphism, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(rootView: View): LayoutClockNeumorphismBinding {
            // LayoutWatchFrameBinding.bind then casts this child to ConstraintLayout and requires
            // its ten views. So the child's own layout must match as well.
            val frameContainer = ViewBindings.findChildViewById<View>(rootView, R.id.frameContainer)?.let { LayoutWatchFrameBinding.bind(it) } ?: throw missing(rootView, R.id.frameContainer)
            return LayoutClockNeumorphismBinding(rootView as ConstraintLayout, frameContainer)
        }

        private fun missing(view: View, id: Int) =
            NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }
}
