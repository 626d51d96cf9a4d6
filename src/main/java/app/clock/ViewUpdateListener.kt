package app.clock

import android.animation.ValueAnimator
import app.clock.cartoon.AnimatedViewSet

/**
 * The cartoon face's endless swings: kind 0 swings the waving arm, kind 1 the left figure's eyes.
 */
class ViewUpdateListener(
    val views: AnimatedViewSet,
    val kind: Int,
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val angle = animation.animatedValue as Float
        when (kind) {
            0 -> views.animHandView.rotation = angle
            else -> views.cartoonLeftEyes.rotation = angle
        }
    }
}
