/*
 * Draws a text view as a layered neon sign: a drop shadow, a projection shadow, a thin outline,
 * the filled glyphs, and an inner shadow cut out with a blurred mask. The extra paints are copied
 * from the view's own paint in init and configured from styled attributes. onDraw replaces the
 * normal text rendering entirely and centers a single line horizontally and above the extra bottom
 * padding. One progress value, moved by pulse, fadeIn and fadeOut through ValueAnimators, scales
 * the shadow alpha and the view alpha on every draw.
 */
package tech.solviria.clock.android.module.clock.neon

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import app.base.RoundingUtils
import tech.solviria.mdclock_android.R
import utils.ViewUtils

class NeonTextView constructor(
    context: Context,
    attrs: AttributeSet?
) : AppCompatTextView(context, attrs, 0), NeonAnimatable {
    val strokePaint: Paint
    val fillPaint: Paint
    val dropShadowPaint: Paint
    val projectionShadowPaint: Paint
    val innerShadowMaskPaint: Paint
    val innerShadowColor: Int
    /**
     * Callers here move it between 0 (dimmed) and 1 (fully lit). The setter is private, so changes
     * go through setProgress, which also triggers a redraw.
     */
    var progress = 1f
        private set
    /**
     * onDraw also uses this value, so the text is centered vertically in the height above this
     * padding.
     */
    val bottomPadding: Int
    /**
     * Only the fade animation is kept, so that a new fade can cancel the running one.
     */
    private var fadeAnimator: ValueAnimator? = null
    init {
        // Attributes that are absent fall back to 20dp padding, transparent colors, radius 1 and
        // offset 0.
        val typedArray = context.theme.obtainStyledAttributes(
            attrs, R.styleable.NeonTextView, 0, 0)
        val finalPaddingHorizontal: Int
        val innerShadowRadius: Float
        val dropShadowColor: Int
        val dropShadowRadius: Float
        val dropShadowOffsetX: Float
        val dropShadowOffsetY: Float
        val projectionShadowColor: Int
        val projectionShadowRadius: Float
        val projectionShadowOffsetX: Float
        val projectionShadowOffsetY: Float
        try {
            finalPaddingHorizontal = typedArray.getDimensionPixelSize(
                R.styleable.NeonTextView_extraPaddingHorizontal, ViewUtils.dpToPxInt(20))
            bottomPadding = typedArray.getDimensionPixelSize(
                R.styleable.NeonTextView_extraPaddingBottom, ViewUtils.dpToPxInt(20))

            innerShadowColor =
                typedArray.getColor(R.styleable.NeonTextView_innerShadowColor, Color.TRANSPARENT)
            innerShadowRadius =
                typedArray.getFloat(R.styleable.NeonTextView_innerShadowRadius, 1f)
            dropShadowColor =
                typedArray.getColor(R.styleable.NeonTextView_dropShadowColor, Color.TRANSPARENT)
            dropShadowRadius =
                typedArray.getFloat(R.styleable.NeonTextView_dropShadowRadius, 1f)
            dropShadowOffsetX =
                typedArray.getFloat(R.styleable.NeonTextView_dropShadowOffsetX, 0f)
            dropShadowOffsetY =
                typedArray.getFloat(R.styleable.NeonTextView_dropShadowOffsetY, 0f)
            projectionShadowColor =
                typedArray.getColor(R.styleable.NeonTextView_projectionShadowColor, Color.TRANSPARENT)
            projectionShadowRadius =
                typedArray.getFloat(R.styleable.NeonTextView_projectionShadowRadius, 1f)
            projectionShadowOffsetX =
                typedArray.getFloat(R.styleable.NeonTextView_projectionShadowOffsetX, 0f)
            projectionShadowOffsetY =
                typedArray.getFloat(R.styleable.NeonTextView_projectionShadowOffsetY, 0f)
        } finally {
            // Recycling in finally returns the TypedArray even if a lookup throws.
            typedArray.recycle()
        }

        setPadding(finalPaddingHorizontal, 0, finalPaddingHorizontal, bottomPadding)

        // BlurMaskFilter is not applied under hardware acceleration, so the view draws in
        // software.
        setLayerType(LAYER_TYPE_SOFTWARE, null)

        // Each paint starts as a copy of the view's paint as it is during init, so it takes on
        // that typeface and text size.
        dropShadowPaint = Paint().apply {
            set(paint)
            // A transparent glyph color means only the shadow layer of this paint shows.
            color = Color.TRANSPARENT
            setShadowLayer(
                dropShadowRadius,
                dropShadowOffsetX,
                dropShadowOffsetY,
                dropShadowColor
            )
        }

        projectionShadowPaint = Paint().apply {
            set(paint)
            color = Color.TRANSPARENT
            setShadowLayer(
                projectionShadowRadius,
                projectionShadowOffsetX,
                projectionShadowOffsetY,
                projectionShadowColor
            )
        }

        fillPaint = Paint().apply {
            set(paint)
        }

        innerShadowMaskPaint = Paint().apply {
            set(paint)
            color = Color.BLACK
            // DST_OUT erases existing layer pixels wherever this paint draws. Because the mask is
            // blurred, it clears the glyph interior but leaves a soft fringe along the edges, and
            // that fringe is the inner shadow.
            xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OUT)
            maskFilter = BlurMaskFilter(innerShadowRadius, BlurMaskFilter.Blur.NORMAL)
        }

        strokePaint = Paint().apply {
            set(paint)
            // The outline uses the same color as the inner shadow, 1dp wide with rounded joins and
            // caps.
            color = innerShadowColor
            style = Paint.Style.STROKE
            strokeWidth = ViewUtils.dpToPxFloat(1)
            strokeJoin = Paint.Join.ROUND
            strokeCap = Paint.Cap.ROUND
        }
    }

    private fun setProgress(value: Float) {
        progress = value
        invalidate()
    }

    override fun pulse() {
        // Dips from the current progress to full, off and back to full in 300ms. This animator is
        // not stored in fadeAnimator, so animateTo does not cancel it.
        ValueAnimator.ofFloat(progress, 1f, 0f, 1f).apply {
            duration = 300L
            addUpdateListener(NeonTextAnimationListener(this@NeonTextView, 0))
            start()
        }
    }

    override fun fadeOut(duration: Long) {
        animateTo(false, duration)
    }

    override fun fadeIn(duration: Long) {
        animateTo(true, duration)
    }

    /**
     * 将 progress 动画过渡到目标值，实现渐入渐出。
     *
     * @param visible 是否可见。true 表示渐入，false 表示渐出。
     * @param durationMillis 动画时长（毫秒）。
     */
    fun animateTo(visible: Boolean, durationMillis: Long) {
        val targetProgress = if (visible) 1f else 0f
        // The new fade starts from the current progress, so a reversed fade continues from where
        // the last one stopped. For example, fading in at progress 0.4 animates from 0.4 to 1 over
        // the full duration.
        fadeAnimator?.cancel()
        fadeAnimator = ValueAnimator.ofFloat(progress, targetProgress).apply {
            duration = durationMillis
            addUpdateListener(NeonTextAnimationListener(this@NeonTextView, 1))
            start()
        }
    }

    override fun onDraw(canvas: Canvas) {
        val text = text.toString()
        // ascent is negative, so this is the ascent height minus the descent. For example, ascent
        // -40 and descent 10 give 30.
        val textHeight = -(paint.fontMetrics.ascent + paint.fontMetrics.descent)
        val textWidth = paint.measureText(text)
        val x = (width - textWidth) / 2
        // The first term uses integer division. With height 200, bottomPadding 40 and textHeight
        // 30, it gives 80 + 15, so the baseline sits at 95.
        val y = (height - bottomPadding) / 2 + textHeight / 2

        // Shadow alpha goes from 255 at progress 1 to 0 at progress 0.
        dropShadowPaint.alpha = RoundingUtils.round(255 * progress)
        projectionShadowPaint.alpha = RoundingUtils.round(255 * progress)
        // The view never fully disappears: at progress 0 it stays 30% opaque, and at 0.5 it is 65%
        // opaque.
        alpha = 0.3f + 0.7f * progress

        // drop shadow
        canvas.drawText(text, x, y, dropShadowPaint)

        // projection shadow
        canvas.drawText(text, x, y, projectionShadowPaint)

        // stroke
        canvas.drawText(text, x, y, strokePaint)

        // fill
        val count = canvas.saveLayer(null, null)
        paint.apply {
            // The view's current text color is used, so color state lists still apply to the fill.
            setColor(currentTextColor)
        }
        canvas.drawText(text, x, y, paint)
        canvas.restoreToCount(count)

        // inner shadow
        val innerShadowCount = canvas.saveLayer(null, null)
        fillPaint.apply {
            this.color = innerShadowColor
        }
        canvas.drawText(text, x, y, fillPaint)
        canvas.drawText(text, x, y, innerShadowMaskPaint)
        // restore paint
        fillPaint.apply {
            xfermode = null
            maskFilter = null
        }
        canvas.restoreToCount(innerShadowCount)
    }

    /**
     * 统一调整所有 Paint 的 letterSpacing。
     */
    fun setNeonLetterSpacing(letterSpacingFactorValue: Float) {
        // All six paints are changed together so the shadows and outline stay aligned with the
        // fill.
        val paints = listOf(
            paint,
            dropShadowPaint,
            projectionShadowPaint,
            fillPaint,
            innerShadowMaskPaint,
            strokePaint
        )

        paints.forEach { p ->
            p.letterSpacing = letterSpacingFactorValue
        }

        invalidate()
    }

    companion object {
        /**
         * Both update functions do the same thing: they read the animator's Float value into
         * progress and redraw. This requires a float animator like the ones created above.
         */
        @JvmStatic
        fun onProgressAnimationUpdate(
            view: NeonTextView,
            animator: ValueAnimator
        ) {
            view.setProgress(animator.animatedValue as Float)
        }

        @JvmStatic
        fun onProgressAnimationUpdateAlt(
            view: NeonTextView,
            animator: ValueAnimator
        ) {
            view.setProgress(animator.animatedValue as Float)
        }
    }
}
