package listener

import android.animation.ValueAnimator
import tech.solviria.clock.android.module.clock.kasakii.KasakiiLightableImageView

/**
 * Feeds a fade animator's value into the lamp image's on/off cross-fade. Kind 0 fades in and kind 2
 * fades out; both write the animated progress.
 */
class LightableUpdateListener(
  val kind: Int,
  val target: KasakiiLightableImageView,
) : ValueAnimator.AnimatorUpdateListener {
  override fun onAnimationUpdate(animation: ValueAnimator) {
    target.setLightProgress(animation.animatedValue as Float)
  }
}
