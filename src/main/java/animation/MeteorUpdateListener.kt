package animation

import android.animation.ValueAnimator
import androidx.constraintlayout.widget.ConstraintLayout
import tech.solviria.clock.android.module.clock.scifi.ScifiMeteorView

/** Moves a meteor across [within], from just off its start edge to past its end edge, fading its tail. */
class MeteorUpdateListener(
    private val view: ScifiMeteorView,
    private val within: ConstraintLayout,
    private val length: Int
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val progress = animation.animatedValue as Float
        view.translationX = progress * (within.width + length) - length
        view.fade = 1f - progress
        view.invalidate()
    }
}
