/*
 * Cross-fades two stacked images, an off image under an on image, using one progress value from 0
 * to 1, and animates that value to fade and flicker. setProgress sets both alphas from progress.
 * The animations start from the current progress and pass their values to a
 * NeonImageAnimationListener. A new animation always cancels the one before it.
 */
package tech.solviria.clock.android.module.clock.neon

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import res.AttributeHelper
import tech.solviria.mdclock_android.R

class NeonImageView(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs, 0), NeonAnimatable {

    private val offImage = ImageView(context)
    private val onImage = ImageView(context)

    /**
     * Starts at 1, so the view is fully lit until told otherwise.
     */
    private var progress = 1f

    private var animator: ValueAnimator? = null

    /** How far the light is on, 0 to 1. */
    val feast: Float get() = progress

    init {
        // Both source images must be given; the off image can be shifted by offOffsetX and
        // offOffsetY, while the on image stays at the top-left corner.
        context.theme.obtainStyledAttributes(attrs, R.styleable.NeonImageView, 0, 0).apply {
            try {
                AttributeHelper.requireAttribute(this, R.styleable.NeonImageView_srcOff)
                offImage.setImageResource(getResourceId(R.styleable.NeonImageView_srcOff, 0))
                AttributeHelper.requireAttribute(this, R.styleable.NeonImageView_srcOn)
                onImage.setImageResource(getResourceId(R.styleable.NeonImageView_srcOn, 0))
                val offOffsetX = getDimensionPixelSize(R.styleable.NeonImageView_offOffsetX, 0)
                val offOffsetY = getDimensionPixelSize(R.styleable.NeonImageView_offOffsetY, 0)
                addView(offImage, ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
                addView(onImage, ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
                (offImage.layoutParams as LayoutParams).apply {
                    leftMargin = offOffsetX
                    topMargin = offOffsetY
                    gravity = Gravity.LEFT or Gravity.TOP
                }.also {
                    offImage.layoutParams = it
                }
                (onImage.layoutParams as LayoutParams).apply {
                    gravity = Gravity.LEFT or Gravity.TOP
                }.also {
                    onImage.layoutParams = it
                }
            } finally {
                // Recycling in finally frees the TypedArray even if reading an attribute throws.
                recycle()
            }
        }
        onImage.alpha = progress
        // With progress 0.5 the on image is at alpha 0.5 and the off image at 0.3 × 0.5 = 0.15.
        offImage.alpha = OFF_IMAGE_OFF_ALPHA * (1 - progress)
    }

    fun setProgress(progress: Float) {
        this.progress = progress
        onImage.alpha = this.progress
        offImage.alpha = OFF_IMAGE_OFF_ALPHA * (1 - this.progress)
    }

    fun animateAlpha(on: Boolean, duration: Long) {
        animator?.cancel()
        // Starting from the current progress lets a fade cut short halfway carry on from where it
        // stopped.
        animator = ValueAnimator.ofFloat(progress, if (on) 1f else 0f).apply {
            this.duration = duration
            addUpdateListener(NeonImageAnimationListener(this@NeonImageView, 0))
            start()
        }
    }

    override fun flicker() {
        animator?.cancel()
        // Over 300 ms the value goes from the current progress up to 1, down to 0 and back to 1,
        // so the light ends fully on.
        animator = ValueAnimator.ofFloat(progress, 1f, 0f, 1f).apply {
            duration = 300
            addUpdateListener(NeonImageAnimationListener(this@NeonImageView, 1))
            start()
        }
    }

    override fun turnOff(duration: Long) {
        animateAlpha(false, duration)
    }

    override fun turnOn(duration: Long) {
        animateAlpha(true, duration)
    }

    companion object {
        /** Highest alpha of the off image, reached when the light is fully off */
        private const val OFF_IMAGE_OFF_ALPHA = 0.3f
    }
}
