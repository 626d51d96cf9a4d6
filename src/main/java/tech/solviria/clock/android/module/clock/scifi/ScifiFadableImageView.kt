package tech.solviria.clock.android.module.clock.scifi

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/** An image of the sci-fi face that blinks by fading out and in. */
class ScifiFadableImageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
) : AppCompatImageView(context, attrs) {
    private var animator: ValueAnimator? = null

    /** 0 is hidden, 1 fully shown. */
    var progress: Float = 1f
        set(value) {
            field = value
            alpha = value
        }

    /** Fades out and back in over [duration]. */
    fun blink(duration: Long = 600L) {
        if (animator?.isRunning == true) return
        animator = ValueAnimator.ofFloat(1f, 0.2f, 1f).apply {
            this.duration = duration
            addUpdateListener { onProgressAnimated(this@ScifiFadableImageView, it) }
            start()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        animator?.cancel()
    }

    companion object {
        @JvmStatic
        fun onProgressAnimated(view: ScifiFadableImageView, animation: ValueAnimator) {
            view.progress = animation.animatedValue as Float
        }
    }
}
