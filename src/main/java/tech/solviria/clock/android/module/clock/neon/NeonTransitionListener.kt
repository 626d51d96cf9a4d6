package tech.solviria.clock.android.module.clock.neon

import androidx.transition.Transition as NeonTransition
import androidx.transition.Transition.TransitionListener

class NeonTransitionListener(
    private val expanding: Boolean,
    private val host: NeonClockView
) : TransitionListener {
    /**
     * Start and end act in opposite directions. At the start, expanding hides the charge indicator
     * and collapsing turns lights off. At the end, collapsing shows the charge indicator and
     * expanding turns lights on.
     */
    override fun onTransitionStart(transition: NeonTransition) {
        if (expanding) {
            host.setChargeIndicator(false)
        } else {
            host.updateLights(false, true)
        }
    }

    override fun onTransitionCancel(transition: NeonTransition) {
        // do nothing
    }

    override fun onTransitionEnd(transition: NeonTransition) {
        // call to update states
        if (!expanding) {
            host.setChargeIndicator(true)
        } else {
            host.updateLights(true, true)
        }
    }

    override fun onTransitionResume(transition: NeonTransition) {
        // do nothing
    }

    override fun onTransitionPause(transition: NeonTransition) {
        // do nothing
    }
}
