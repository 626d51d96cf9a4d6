package app.clock.ui

import android.view.View
import tech.solviria.mdclock_android.R

enum class PickTab { DEFAULT }

/** Moves between the clock and the clock picker of the main screen. */
object AppRouter {
    /**
     * Slides the clock up by the picker's height to show the picker below it, or back down when it
     * is already up.
     */
    fun goTabPick(clockView: BaseClockView, tabType: PickTab) {
        val picker = clockView.rootView.findViewById<View>(R.id.clocksRecyclerView)
        (clockView.parent?.parent as? ClockSwipeLayout)?.verticalTranslateValue = -(picker?.height ?: 0).toFloat()
        ActionInvoker(clockView, 0).invoke()
    }
}
