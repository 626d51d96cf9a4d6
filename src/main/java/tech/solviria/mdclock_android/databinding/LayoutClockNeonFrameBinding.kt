/*
 * Binds the neon face's frame. bind takes a root already inflated elsewhere, which
 * LayoutClockNeonBinding passes as its frameContainer child. It casts that root to
 * ConstraintLayout and fetches 23 named descendants into fields, and has no inflate of its own.
 * The class does not implement ViewBinding, and root is a plain field.
 */
package tech.solviria.mdclock_android.databinding

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.viewbinding.ViewBindings
import tech.solviria.clock.android.module.clock.neon.NeonImageView
import tech.solviria.clock.android.module.clock.neon.NeonTextView
import tech.solviria.mdclock_android.R

/** Binding for layout_clock_neon_frame.xml, written as view binding would generate it. */
class LayoutClockNeonFrameBinding private constructor(
    @JvmField val root: ConstraintLayout,
    @JvmField val amPm: NeonTextView,
    @JvmField val border: NeonImageView,
    @JvmField val characterContainer: FrameLayout,
    @JvmField val characterIndicator: NeonImageView,
    @JvmField val chargeIndicator: ImageView,
    @JvmField val chargeRipple: ImageView,
    @JvmField val chopstick: NeonImageView,
    @JvmField val dateText: NeonTextView,
    @JvmField val divider: NeonTextView,
    @JvmField val fork: NeonImageView,
    @JvmField val greetText: NeonTextView,
    @JvmField val guideline: Guideline,
    @JvmField val horizontalDivider: NeonImageView,
    @JvmField val hourUnit: NeonTextView,
    @JvmField val knife: NeonImageView,
    @JvmField val llIcons: LinearLayout,
    @JvmField val minuteUnit: NeonTextView,
    @JvmField val pluginCable: AppCompatImageView,
    @JvmField val pluginGuideline: Guideline,
    @JvmField val spoon: NeonImageView,
    @JvmField val timeView: LinearLayout,
    @JvmField val verticalDivider: NeonImageView,
    @JvmField val weekdayText: NeonTextView,
) {
    companion object {
        @JvmStatic
        fun bind(rootView: View): LayoutClockNeonFrameBinding {
            // Local helper. T is inferred from the constructor parameter each call fills. A null
            // from ViewBindings.findChildViewById becomes a NullPointerException naming the
            // missing ID in package:id/name form.
            fun <T : View> find(id: Int): T = ViewBindings.findChildViewById<T>(rootView, id)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
            // Arguments are evaluated left to right, so the root cast can fail first, and then the
            // first missing ID in this list stops the rest. The find calls must stay in the same
            // order as the constructor parameters. Swapping two IDs would hand a view to the wrong
            // field or fail its type at the call.
            return LayoutClockNeonFrameBinding(
                rootView as ConstraintLayout, find(R.id.amPm), find(R.id.border), find(R.id.characterContainer),
                find(R.id.characterIndicator), find(R.id.chargeIndicator), find(R.id.chargeRipple), find(R.id.chopstick),
                find(R.id.dateText), find(R.id.divider), find(R.id.fork), find(R.id.greetText), find(R.id.guideline),
                find(R.id.horizontalDivider), find(R.id.hourUnit), find(R.id.knife), find(R.id.llIcons),
                find(R.id.minuteUnit), find(R.id.pluginCable), find(R.id.pluginGuideline), find(R.id.spoon),
                find(R.id.timeView), find(R.id.verticalDivider), find(R.id.weekdayText),
            )
        }
    }
}
