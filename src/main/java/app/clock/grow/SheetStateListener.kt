/*
 * When the animation it listens to ends, sets imageResId on imageView and then plays the three
 * given animators together in a new AnimatorSet, so the new image is in place before they run.
 * Start, repeat and cancel callbacks do nothing.
 */
package app.clock.grow

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.widget.ImageView

class SheetStateListener(
    val imageView: ImageView,
    val imageResId: Int,
    val primaryAnimator: ObjectAnimator,
    val secondaryAnimator: ObjectAnimator,
    val tertiaryAnimator: ObjectAnimator
) : Animator.AnimatorListener {

    override fun onAnimationStart(animation: Animator) = Unit
    override fun onAnimationRepeat(animation: Animator) = Unit
    override fun onAnimationCancel(animation: Animator) = Unit

    override fun onAnimationEnd(animation: Animator) {
        imageView.setImageResource(imageResId)
        AnimatorSet().apply {
            playTogether(primaryAnimator, secondaryAnimator, tertiaryAnimator)
            start()
        }
    }
}
