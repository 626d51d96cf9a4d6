/*
 * Inflates layout_battery_digital and binds its border and five cell views. inflate hands the new
 * root to bind, which throws through requiredChild when any of the six ids is missing.
 */
package tech.solviria.mdclock_android.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.FrameLayout
import androidx.viewbinding.ViewBinding
import tech.solviria.mdclock_android.R

/** View binding of layout_battery_digital: a border and five cells. */
class LayoutBatteryDigitalBinding(
    private val rootView: FrameLayout,
    val border: ImageView,
    val cell1: View,
    val cell2: View,
    val cell3: View,
    val cell4: View,
    val cell5: View,
) : ViewBinding {
    override fun getRoot(): FrameLayout = rootView

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): LayoutBatteryDigitalBinding {
            val root = inflater.inflate(R.layout.layout_battery_digital, parent, false)
            // With a null parent, attachToParent true is ignored and the root stays unattached.
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * Lookups run border, then cell1 to cell5. If cell2 and cell4 are both missing, the error
         * names cell2.
         */
        fun bind(root: View) = LayoutBatteryDigitalBinding(
            root as FrameLayout,
            root.requiredChild(R.id.border),
            root.requiredChild(R.id.cell1),
            root.requiredChild(R.id.cell2),
            root.requiredChild(R.id.cell3),
            root.requiredChild(R.id.cell4),
            root.requiredChild(R.id.cell5),
        )
    }
}
