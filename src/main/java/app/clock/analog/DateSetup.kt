package app.clock.analog

import app.base.RoundingUtils
import app.clock.ui.BaseClockView

/** Sizing helper of the watch faces. */
object DateSetup {
    /** A design size in px scaled by the face's clockScale, rounded to whole pixels. */
    fun dpToPx(view: BaseClockView, px: Float): Int = RoundingUtils.roundToInt(view.clockScale * px)
}
