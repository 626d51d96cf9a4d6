package nixieanim

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import tech.solviria.clock.android.module.clock.nixie.NixieNumberView

/** Settles a flashing nixie tube on its final digit. */
class FlashEndListener(private val view: NixieNumberView, private val endNumber: Int) :
    AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        view.setNumber(endNumber)
    }
}
