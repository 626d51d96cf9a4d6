package tech.solviria.clock.android.module.clock.scifi

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout

/** A layout of the sci-fi face that fades its content in and out as a whole. */
class ScifiFadableConstraintLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
) : ConstraintLayout(context, attrs) {
    private var animator: ValueAnimator? = null

    /** 0 is hidden, 1 fully shown. */
    var progress: Float = 1f
        set(value) {
            field = value
            alpha = value
        }

    fun fade(visible: Boolean, duration: Long = 300L) {
        animator?.cancel()
        animator = ValueAnimator.ofFloat(progress, if (visible) 1f else 0f).apply {
            this.duration = duration
            addUpdateListener { onProgressAnimated(this@ScifiFadableConstraintLayout, it) }
            start()
        }
    }

    companion object {
        @JvmStatic
        fun onProgressAnimated(view: ScifiFadableConstraintLayout, animation: ValueAnimator) {
            view.progress = animation.animatedValue as Float
        }
    }
}
