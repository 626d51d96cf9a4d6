/*
 * Binds the shared digital time block's root and its seven child views in one pass, so the faces
 * that use it reach the colon, date, battery, hour rule, units and week text through one object.
 */
package app.clock.binding

import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import tech.solviria.clock.android.module.clock.digital.DigitalBatteryView
import tech.solviria.clock.android.module.clock.digital.DigitalClockUnitView
import tech.solviria.clock.android.widget.MDTextView
import tech.solviria.mdclock_android.R
import tech.solviria.mdclock_android.databinding.requiredChild

/** View binding of digital_center, the time block shared by the two digital faces. */
class DigitalCenterBinding(
    private val rootView: ConstraintLayout,
    val colon: ImageView,
    val dateText: MDTextView,
    val digitalBattery: DigitalBatteryView,
    val hourRuleText: MDTextView,
    val hourUnit: DigitalClockUnitView,
    val minuteUnit: DigitalClockUnitView,
    val weekText: MDTextView,
) : ViewBinding {
    /**
     * Returns the ConstraintLayout that bind received, typed as such.
     */
    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        /**
         * Fills each field from requiredChild with the matching id, in the constructor's parameter
         * order; a root that is not a ConstraintLayout fails the cast with ClassCastException
         * before any child is looked up.
         */
        fun bind(root: View) = DigitalCenterBinding(
            root as ConstraintLayout,
            root.requiredChild(R.id.colon),
            root.requiredChild(R.id.dateText),
            root.requiredChild(R.id.digitalBattery),
            root.requiredChild(R.id.hourRuleText),
            root.requiredChild(R.id.hourUnit),
            root.requiredChild(R.id.minuteUnit),
            root.requiredChild(R.id.weekText),
        )
    }
}
