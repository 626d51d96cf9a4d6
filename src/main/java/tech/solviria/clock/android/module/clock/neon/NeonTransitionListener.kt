package tech.solviria.clock.android.module.clock.neon

import transition.NeonTransition
import transition.TransitionListener

class NeonTransitionListener(
    private val expanding: Boolean,
    private val host: NeonClockView
) : TransitionListener {
    override fun onTransitionStart(transition: NeonTransition) {
        // do nothing
    }

    override fun onTransitionCancel(transition: NeonTransition) {
        // do nothing
    }

    /**
     * End and resume act in opposite directions. On end, collapsing shows the charge indicator and
     * expanding turns lights on. On resume, expanding hides the indicator and collapsing turns
     * lights off.
     */
    override fun onTransitionEnd(transition: NeonTransition) {
        // call to update states
        if (!expanding) {
            host.setChargeIndicator(true)
        } else {
            host.updateLights(true, true)
        }
    }

    override fun onTransitionResume(transition: NeonTransition) {
        if (expanding) {
            host.setChargeIndicator(false)
        } else {
            host.updateLights(false, true)
        }
    }

    override fun onTransitionPause(transition: NeonTransition) {
        // do nothing
    }
}
