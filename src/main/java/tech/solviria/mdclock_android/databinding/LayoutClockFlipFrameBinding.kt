/*
 * Groups the flip face's time block views behind ViewBinding: a date text plus hour, minute and
 * second unit views. With no factory, the caller supplies them, and getRoot returns the given
 * root.
 */
package tech.solviria.mdclock_android.databinding

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import tech.solviria.clock.android.module.clock.flip.ValvaRexUnitView
import tech.solviria.clock.android.widget.MDTextView

/** View binding of layout_clock_flip_frame (the time block of the flip face). */
class LayoutClockFlipFrameBinding(
    private val rootView: ConstraintLayout,
    val dateText: MDTextView,
    val unitHour: ValvaRexUnitView,
    val unitMin: ValvaRexUnitView,
    val unitSec: ValvaRexUnitView,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView
}
