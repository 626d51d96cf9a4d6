package tech.solviria.clock.android.module.clock.ifanr

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout

/**
 * The Ifanr face's dark screen with the power-off message, laid over the clock screen while the
 * power switch is off.
 */
class IfanrPowerOffScreenLayout(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {

    fun setPowerOn(on: Boolean) {
        if (on) switchOn(false) else switchOff(false)
    }

    /** Hides the power-off screen, fading it out when animated. */
    fun switchOn(animate: Boolean) {
        animate().cancel()
        if (animate) {
            animate().alpha(0f).setDuration(300L).withEndAction { visibility = View.INVISIBLE }.start()
        } else {
            alpha = 0f
            visibility = View.INVISIBLE
        }
    }

    /** Shows the power-off screen, fading it in when animated. */
    fun switchOff(animate: Boolean) {
        animate().cancel()
        visibility = View.VISIBLE
        if (animate) {
            animate().alpha(1f).setDuration(300L).start()
        } else {
            alpha = 1f
        }
    }
}
