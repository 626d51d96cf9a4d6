/*
 * Shows one nixie digit as an image, either at once or after a 500 ms flash animation.
 * ValueListener and FlashEndListener receive the animation's updates and its end. The running
 * animator and its end digit are kept so that a new flash, or a direct digit that differs from the
 * flash's end, cancels the old animation first.
 */
package tech.solviria.clock.android.module.clock.nixie

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.animation.LinearInterpolator
import androidx.appcompat.widget.AppCompatImageView
import nixieanim.FlashEndListener
import nixieanim.ValueListener
import tech.solviria.mdclock_android.R

class NixieNumberView(context: Context, attrs: AttributeSet?) :
    AppCompatImageView(context, attrs) {

    /** The running flash and its digit; another digit stops it, so its end cannot put back the older one. */
    private var flash: ValueAnimator? = null
    /**
     * Starts at -1 so that no digit from 0 to 9 matches before the first flash.
     */
    private var flashEnd = -1

    fun setNumber(number: Int) {
        // The flash's own end digit leaves the flash running; any other number cancels it.
        if (number != flashEnd) flash?.cancel()
        setImageResource(getNixieDrawable(number))
    }

    fun setNumberFlashing(endNumber: Int) {
        flash?.cancel()
        // Counts an int from 0 to 10 over 500 ms and passes each value to a ValueListener built
        // with this view, the end digit and 0.
        ValueAnimator.ofInt(0, 10).apply {
            duration = 500
            // Velocity of animation will be constant through whole time
            interpolator = LinearInterpolator()
            addUpdateListener(ValueListener(this@NixieNumberView, endNumber, 0))
            addListener(FlashEndListener(this@NixieNumberView, endNumber))
            // Stored before start so that any later setNumber or setNumberFlashing call can cancel
            // it.
            flash = this
            flashEnd = endNumber
            start()
        }
    }

    companion object {
        const val DEFAULT_NUMBER = 0

        /**
         * Maps 0 to 9 to their digit images; any other value, such as 10 or -1, gets the default
         * image.
         */
        fun getNixieDrawable(value: Int): Int {
            return when (value) {
                0 -> R.drawable.img_nixie_0
                1 -> R.drawable.img_nixie_1
                2 -> R.drawable.img_nixie_2
                3 -> R.drawable.img_nixie_3
                4 -> R.drawable.img_nixie_4
                5 -> R.drawable.img_nixie_5
                6 -> R.drawable.img_nixie_6
                7 -> R.drawable.img_nixie_7
                8 -> R.drawable.img_nixie_8
                9 -> R.drawable.img_nixie_9
                else -> R.drawable.img_nixie_default
            }
        }
    }
}
