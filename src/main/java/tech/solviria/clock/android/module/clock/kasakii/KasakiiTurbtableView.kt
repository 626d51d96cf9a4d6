/*
 * Adds a ring-segment clip and a rotation about the view centre to the lightable image.
 * onSizeChanged sizes an outer and an inner rectangle from the styled inset and radius ratio. Both
 * draw passes rebuild a path from those arcs, clip to it, then rotate by rotateDegree. rotateTo
 * runs an animator whose updates go to AnimatorUpdateDispatcher, and onAnimationUpdate writes each
 * animated value into the angle.
 */
package tech.solviria.clock.android.module.clock.kasakii

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import app.clock.analog.AnimatorUpdateDispatcher
import tech.solviria.mdclock_android.R

class KasakiiTurbtableView(context: Context, attrs: AttributeSet?) :
  KasakiiLightableImageView(context, attrs) {

  private var rotateDegree: Float = 0f
    set(value) {
      field = value
      invalidate()
    }

  private var animator: ValueAnimator? = null
  private val clipPath = Path()
  private val outerRect = RectF()
  private val innerRect = RectF()

  private val radiusRatio: Float
  private val outerStartAngle: Float
  private val outerEndAngle: Float
  private val innerStartAngle: Float
  private val innerEndAngle: Float
  private val insetPercent: Float

  init {
    context.obtainStyledAttributes(attrs, R.styleable.KasakiiTurntable).let {
      radiusRatio = it.getFloat(R.styleable.KasakiiTurntable_radiusRatio, 1f)
      // Angles follow Canvas arcs, measured clockwise from the positive x axis, so the default 225
      // to 315 spans the top quarter.
      outerStartAngle = it.getFloat(R.styleable.KasakiiTurntable_outerStartAngle, 225f)
      outerEndAngle = it.getFloat(R.styleable.KasakiiTurntable_outerEndAngle, 315f)
      innerStartAngle = it.getFloat(R.styleable.KasakiiTurntable_innerStartAngle, 225f)
      innerEndAngle = it.getFloat(R.styleable.KasakiiTurntable_innerEndAngle, 315f)
      insetPercent = it.getFloat(R.styleable.KasakiiTurntable_insetPercent, 0f)
      it.recycle()
    }
  }

  override fun dispatchDraw(canvas: Canvas) {
    // Clip to the ring segment between the outer and inner arcs.
    clipPath.apply {
      reset()
      // The outer arc runs clockwise from start to end, the inner arc runs back from end to start,
      // and arcTo joins them with straight lines.
      arcTo(outerRect, outerStartAngle, outerEndAngle - outerStartAngle)
      arcTo(innerRect, innerEndAngle, innerStartAngle - innerEndAngle)
      close()
    }

    canvas.clipPath(clipPath)
    // Clipping comes before save, so restoreToCount undoes only the rotation.
    val saveCount = canvas.save()
    canvas.rotate(rotateDegree, width / 2f, height / 2f)
    super.dispatchDraw(canvas)
    canvas.restoreToCount(saveCount)
  }

  /**
   * Applies the same clip and rotation to the whole draw pass, background included.
   */
  override fun draw(canvas: Canvas) {
    clipPath.apply {
      reset()
      arcTo(outerRect, outerStartAngle, outerEndAngle - outerStartAngle)
      arcTo(innerRect, innerEndAngle, innerStartAngle - innerEndAngle)
      close()
    }

    canvas.clipPath(clipPath)
    val saveCount = canvas.save()
    canvas.rotate(rotateDegree, width / 2f, height / 2f)
    super.draw(canvas)
    canvas.restoreToCount(saveCount)
  }

  fun setRotationAngle(to: Float) = rotateTo(to)

  fun rotateTo(to: Float) {
    if (to == rotateDegree) {
      return
    }
    animator?.cancel()
    // Always turn towards smaller angles, wrapping by a full turn when needed.
    if (to > rotateDegree) {
      rotateDegree += 360f
    }
    // From 30 to 90, the angle first becomes 390, which looks the same, then animates down to 89
    // and back up to 90, a one-degree overshoot.
    animator = ValueAnimator.ofFloat(rotateDegree, to - 1f, to).apply {
      duration = 240L
      addUpdateListener(AnimatorUpdateDispatcher(7, this@KasakiiTurbtableView))
      start()
    }
  }

  override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
    super.onSizeChanged(w, h, oldw, oldh)

    val insetPixel = w * insetPercent
    outerRect.set(insetPixel, insetPixel, w - insetPixel, h - insetPixel)
    // With w = 200 and radiusRatio 0.6, offset is 40, so the inner box spans 40 to 160: radius 60
    // against an outer radius of 100 when there is no inset.
    val offset = (1 - radiusRatio) * w / 2
    innerRect.set(offset, offset, w - offset, h - offset)
  }

  companion object {
    /** One frame of the rotation animator: the dial takes the animated angle and redraws. */
    fun onAnimationUpdate(view: KasakiiTurbtableView, animation: ValueAnimator) {
      view.rotateDegree = animation.animatedValue as Float
      view.invalidate()
    }
  }
}
