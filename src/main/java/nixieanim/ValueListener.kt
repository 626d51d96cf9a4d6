package nixieanim

import android.animation.ValueAnimator
import tech.solviria.clock.android.module.clock.nixie.NixieNumberView

/**
 * Flickers a nixie tube while its flash runs: each step lights the next cathode, counting on from
 * the digit the tube will end on. Kind 0 is the only kind.
 */
class ValueListener(
    private val view: NixieNumberView,
    private val endNumber: Int,
    private val kind: Int,
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val step = animation.animatedValue as Int
        view.setImageResource(NixieNumberView.getNixieDrawable((endNumber + step) % 10))
    }
}
