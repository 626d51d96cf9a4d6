/*
 * Sweeps a horizontal band of flashPaint's colour down the view and clips it to the opaque pixels
 * of the view's drawable. startFlash creates a ValueAnimator, and the companion callback copies
 * each animated value into progress. Each change to progress invalidates the view. onDraw then
 * places the band from progress and percent, paints it into an offscreen layer and masks it with
 * the drawable. A new startFlash call is ignored while an animation is running, and detaching the
 * view cancels the animation.
 */
package tech.solviria.clock.android.module.clock.scifi

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.drawable.BitmapDrawable
import android.util.AttributeSet
import android.view.animation.LinearInterpolator
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.graphics.drawable.toBitmap

class ScifiFlashView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
) : AppCompatImageView(context, attrs) {

    /**
     * Animated position of the band, from 0 to 1; the setter redraws on every animation frame.
     */
    private var progress: Float = 0f
        set(value) {
            field = value
            invalidate()
        }

    private val maskPaint = Paint().apply {
        // DST_IN keeps the band already in the layer only where the mask bitmap has alpha, scaled
        // by that alpha.
        xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN)
    }

    private val flashPaint = Paint()

    /**
     * Band height as a fraction of the view height; 0.2 makes the band one fifth as tall as the
     * view.
     */
    var percent: Float = 0.2f
        set(value) {
            field = value
            invalidate()
        }

    var animator: ValueAnimator? = null

    fun startFlash(isTomato: Boolean) {
        if (animator?.isRunning == true) return

        // The four keyframes are evenly spaced, so progress rises linearly over the first two
        // thirds of the duration and then holds at 1; with 4000 ms it reaches 1 at about 2667 ms.
        animator = ValueAnimator.ofFloat(0f, 0.5f, 1f, 1f).apply {
            duration = if (isTomato) 1500L else 4000L
            interpolator = LinearInterpolator()
            addUpdateListener { onAnimationUpdate(this@ScifiFlashView, it) }
        }.also { it.start() }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        animator?.cancel()
    }

    override fun onDraw(canvas: Canvas) {
        // onDraw never calls super, so the drawable is not drawn normally; it only masks the band
        // inside this layer.
        val save = canvas.saveLayer(0f, 0f, width.toFloat(), height.toFloat(), null)

        val flashHeight = height * percent
        // At progress 0 the band sits just above the top (y = -flashHeight), and at progress 1 it
        // sits at the bottom (y = height); with height 100 and percent 0.2 at progress 0.5, y = 50
        // - 10 = 40.
        val y = height * progress - flashHeight * (1 - progress)

        canvas.drawRect(0f, y, width.toFloat(), y + flashHeight, flashPaint)

        // The drawable masks the flash band (DST_IN keeps only the band where the drawable is opaque)
        drawable?.let { drawable ->
            val bitmap = if (drawable is BitmapDrawable) {
                // The bitmap is scaled to the view size so the mask lines up with the layer; a new
                // bitmap is made on every frame.
                drawable.bitmap.let { Bitmap.createScaledBitmap(it, width, height, true) }
            } else {
                drawable.toBitmap(width, height)
            }
            canvas.drawBitmap(bitmap, 0f, 0f, maskPaint)
        }

        // Restoring composites the masked band onto the canvas underneath.
        canvas.restoreToCount(save)
    }

    fun setFlashColor(color: Int) {
        flashPaint.color = color
        invalidate()
    }

    companion object {
        @JvmStatic
        fun onAnimationUpdate(view: ScifiFlashView, animation: ValueAnimator) {
            view.progress = animation.animatedValue as Float
        }
    }
}
