/*
 * Wraps the neon face layout. inflate creates the view tree under an optional parent and passes it
 * to bind. bind looks up the battery view and the frameContainer child, then hands that child to
 * LayoutClockNeonFrameBinding.bind. On construction, the frame's characterContainer is wrapped in
 * a ChargeRippleViews. That object is exposed only as Any, so callers must cast it.
 */
package tech.solviria.mdclock_android.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import databinding.ChargeRippleViews
import tech.solviria.clock.android.module.clock.neon.NeonBatteryView
import tech.solviria.mdclock_android.R

/** Binding for layout_clock_neon.xml, written as view binding would generate it. */
class LayoutClockNeonBinding private constructor(
    @JvmField val root: ConstraintLayout,
    @JvmField val battery: NeonBatteryView,
    @JvmField val frameContainer: LayoutClockNeonFrameBinding,
) {
    /** The container that holds the neon character. */
    val rippleViews: Any = ChargeRippleViews(frameContainer.characterContainer)

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): LayoutClockNeonBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): LayoutClockNeonBinding {
            // The parent only supplies layout params to inflate, because false stops it from
            // attaching. Attaching happens in the next line, and a null parent skips it even when
            // attachToParent is true.
            val root = inflater.inflate(R.layout.layout_clock_neon, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(rootView: View): LayoutClockNeonBinding {
            // Both lookups run before the root cast below. So a missing child throws
            // NullPointerException even when rootView is not a ConstraintLayout.
            val battery = ViewBindings.findChildViewById<NeonBatteryView>(rootView, R.id.battery) ?: throw missing(rootView, R.id.battery)
            val frameContainer = ViewBindings.findChildViewById<View>(rootView, R.id.frameContainer)?.let { LayoutClockNeonFrameBinding.bind(it) } ?: throw missing(rootView, R.id.frameContainer)
            return LayoutClockNeonBinding(rootView as ConstraintLayout, battery, frameContainer)
        }

        // Returns the exception without throwing it. The message ends in the full resource name,
        // in package:id/battery form.
        private fun missing(view: View, id: Int) =
            NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }
}
