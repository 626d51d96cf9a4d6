package nixie

import android.animation.ValueAnimator
import tech.solviria.clock.android.module.clock.neon.NeonBatteryView

/** Kind 1: the charging sweep of [NeonBatteryView], lighting the cells up to the animated value. */
class NixieAnimationListener(
    private val view: NeonBatteryView,
    private val onColor: Int,
    private val kind: Int
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        view.applyLevel(animation.animatedValue as Float, onColor)
    }
}
