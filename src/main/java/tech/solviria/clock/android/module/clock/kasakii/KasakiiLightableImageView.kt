/*
 * Cross-fades between an off image and an on image stacked in a FrameLayout. Progress 0 shows only
 * the off image and 1 shows only the on image. Four required drawable attributes give a light pair
 * and a dark pair. applyUiConfig picks a pair by theme and flags when both images are the same.
 * fadeIn and fadeOut animate progress over 300 ms from its current value, and they return at once
 * when that flag is set.
 */
package tech.solviria.clock.android.module.clock.kasakii

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.content.res.getResourceIdOrThrow
import androidx.core.view.updateLayoutParams
import app.skin.ClockUiConfig
import listener.LightableUpdateListener
import tech.solviria.clock.android.models.ClockTheme
import tech.solviria.mdclock_android.R

open class KasakiiLightableImageView(
  context: Context, attrs: AttributeSet?
) : FrameLayout(context, attrs) {

  val onImage: ImageView = ImageView(context)
  val offImage: ImageView = ImageView(context)
  val srcOnLight: Int
  val srcOffLight: Int
  val srcOnDark: Int
  val srcOffDark: Int
  var progress: Float = 0f
    private set
  var srcUnchanged = false

  /**
   * The two alphas always sum to 1, so a middle value blends the images: 0.25 gives the on image
   * 0.25 and the off image 0.75.
   */
  private fun setProgress(value: Float) {
    progress = value
    onImage.alpha = value
    offImage.alpha = 1 - progress
  }

  init {
    context.obtainStyledAttributes(
      attrs,
      R.styleable.KasakiiLightableImageView
    ).let {
      // getResourceIdOrThrow throws when an attribute is missing, so a layout must set all four;
      // recycle then releases the TypedArray.
      srcOnLight = it.getResourceIdOrThrow(R.styleable.KasakiiLightableImageView_srcOnLight)
      srcOffLight = it.getResourceIdOrThrow(R.styleable.KasakiiLightableImageView_srcOffLight)
      srcOnDark = it.getResourceIdOrThrow(R.styleable.KasakiiLightableImageView_srcOnDark)
      srcOffDark = it.getResourceIdOrThrow(R.styleable.KasakiiLightableImageView_srcOffDark)
      it.recycle()
    }

    addView(offImage, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
    // It is added after offImage so it draws on top, and both are pinned to the top-left corner at
    // full parent size.
    addView(onImage, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
    offImage.updateLayoutParams<LayoutParams> {
      gravity = Gravity.TOP or Gravity.LEFT
    }
    onImage.updateLayoutParams<LayoutParams> {
      gravity = Gravity.TOP or Gravity.LEFT
    }
    // Starts at progress 0, with the off image opaque and the on image hidden.
    onImage.alpha = progress
    offImage.alpha = 1 - progress
  }

  /** Fully lit once the cross-fade has reached the on image. */
  val isLit: Boolean
    get() = progress >= 1f

  fun setLightProgress(value: Float) = setProgress(value)

  fun applyUiConfig(uiConfig: ClockUiConfig) {
    val (on, off) = if (uiConfig.resolve().theme == ClockTheme.DARK) {
      srcOnDark to srcOffDark
    } else {
      srcOnLight to srcOffLight
    }
    onImage.setImageResource(on)
    offImage.setImageResource(off)
    // Nothing to cross-fade when both states show the same image.
    srcUnchanged = on == off
  }

  companion object {

    /**
     * turnOn and turnOff are plain aliases for fadeIn and fadeOut.
     */
    fun turnOn(imageView: KasakiiLightableImageView) = fadeIn(imageView)

    fun turnOff(imageView: KasakiiLightableImageView) = fadeOut(imageView)

    fun fadeIn(imageView: KasakiiLightableImageView) {

      if (imageView.srcUnchanged) {
        return
      }
      // Starting from the current progress lets a fade that reverses midway continue smoothly
      // instead of jumping to 0 or 1.
      val animator = ValueAnimator.ofFloat(imageView.progress, 1f).apply {
        duration = 300L
        addUpdateListener(
          LightableUpdateListener(0, imageView)
        )
      }
      animator.start()
    }

    fun fadeOut(imageView: KasakiiLightableImageView) {

      if (imageView.srcUnchanged) {
        return
      }
      val animator = ValueAnimator.ofFloat(imageView.progress, 0f).apply {
        duration = 300L
        addUpdateListener(
          LightableUpdateListener(2, imageView)
        )
      }
      animator.start()
    }
  }
}
