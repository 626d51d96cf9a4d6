/*
 * Binds the slim frame, a LinearLayout root with one text each for hour, minute and second. Its
 * bind is called by LayoutClockSlimBinding with that binding's frameContainer child.
 */
package tech.solviria.mdclock_android.databinding

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import tech.solviria.mdclock_android.R

/** View binding of layout_clock_slim_frame: hour, minute and second, one text each. */
class LayoutClockSlimFrameBinding(
    private val rootView: LinearLayout,
    val hourText: TextView,
    val minuteText: TextView,
    val secondText: TextView,
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        /**
         * The root must be a LinearLayout, or the cast throws ClassCastException before any child
         * is looked up.
         */
        fun bind(root: View) = LayoutClockSlimFrameBinding(
            root as LinearLayout,
            root.requiredChild(R.id.hourText),
            root.requiredChild(R.id.minuteText),
            root.requiredChild(R.id.secondText),
        )
    }
}
