/*
 * Binds the sci-fi face. inflate creates the layout under an optional parent, and bind pulls
 * thirteen children out of the root with requiredChild, one per constructor parameter. These
 * include the three meteors and their container, the flash, the memory chart and text, the signal
 * and the fadable frame container. The class implements ViewBinding, so getRoot hands back the
 * ConstraintLayout.
 */
package tech.solviria.mdclock_android.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import tech.solviria.clock.android.module.clock.scifi.ScifiFadableConstraintLayout
import tech.solviria.clock.android.module.clock.scifi.ScifiFadableImageView
import tech.solviria.clock.android.module.clock.scifi.ScifiFlashView
import tech.solviria.clock.android.module.clock.scifi.ScifiMemoryChartView
import tech.solviria.clock.android.module.clock.scifi.ScifiMeteorView
import tech.solviria.mdclock_android.R

/** View binding of layout_clock_scifi. */
class LayoutClockScifiBinding(
    private val rootView: ConstraintLayout,
    val amPm: TextView,
    val brandIcon: AppCompatImageView,
    val dateText: TextView,
    val flash: ScifiFlashView,
    val frameContainer: ScifiFadableConstraintLayout,
    val memoryChart: ScifiMemoryChartView,
    val memoryText: TextView,
    val meteor1: ScifiMeteorView,
    val meteor2: ScifiMeteorView,
    val meteor3: ScifiMeteorView,
    val meteorContainer: ConstraintLayout,
    val signal: ScifiFadableImageView,
    val timeText: TextView,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): LayoutClockScifiBinding {
            // parent only lends layout params, and false keeps inflate from attaching. So addView
            // below is the single place where root joins parent.
            val root = inflater.inflate(R.layout.layout_clock_scifi, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * Arguments run left to right: the cast comes first, then each requiredChild in list
         * order. The ID list must keep the parameter order, because each requiredChild result
         * fills the parameter at its position.
         */
        @JvmStatic
        fun bind(root: View) = LayoutClockScifiBinding(
            root as ConstraintLayout,
            root.requiredChild(R.id.amPm),
            root.requiredChild(R.id.brandIcon),
            root.requiredChild(R.id.dateText),
            root.requiredChild(R.id.flash),
            root.requiredChild(R.id.frameContainer),
            root.requiredChild(R.id.memoryChart),
            root.requiredChild(R.id.memoryText),
            root.requiredChild(R.id.meteor1),
            root.requiredChild(R.id.meteor2),
            root.requiredChild(R.id.meteor3),
            root.requiredChild(R.id.meteorContainer),
            root.requiredChild(R.id.signal),
            root.requiredChild(R.id.timeText),
        )
    }
}
