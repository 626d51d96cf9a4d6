package tech.solviria.clock.android.module.clock.analog

import android.content.Context
import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import utils.ViewUtils

/**
 * Text view that draws its text itself, centered in both axes, with an optional inner shadow.
 */
class AnalogTextView
constructor(
    context: Context,
    attrs: AttributeSet?,
) : AppCompatTextView(context, attrs) {
    var applyInnerShadow = false
        set(value) {
            // Redraws so the shadow appears or disappears at once.
            field = value
            invalidate()
        }

    // Copies the text paint as it stands at construction, after the XML attributes were applied.
    private val tintPaint = Paint().apply {
        set(paint)
    }
    private val innerShadowPaint = Paint().apply {
        set(paint)
        color = 0xFF000000.toInt()
        // DST_OUT erases the layer wherever this paint draws. Only the part of the mask the offset
        // blur leaves uncovered remains.
        xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OUT)
        maskFilter = BlurMaskFilter(ViewUtils.dpToPxFloat(2).toFloat(), BlurMaskFilter.Blur.NORMAL)
    }

    override fun onDraw(canvas: Canvas) {
        val text = this@AnalogTextView.text.toString()
        val metrics = paint.fontMetrics
        val textHeight = metrics.ascent + metrics.descent
        val x = (width - paint.measureText(text)) / 2f
        // Ascent is negative, so this centers the glyph box. Ascent -30, descent 8 and height 100
        // give y = 50 + 11 = 61.
        val y = height / 2 - textHeight / 2f

        // Draw the text in its current color
        paint.color = currentTextColor
        val textLayer = canvas.saveLayer(null, null)
        canvas.drawText(text, x, y, paint)
        canvas.restoreToCount(textLayer)

        if (applyInnerShadow) {
            // Inner shadow
            val shadowLayer = canvas.saveLayer(null, null)
            // 1. Draw the text as the mask in a translucent black
            tintPaint.color = 0x14000000
            canvas.drawText(text, x, y, tintPaint)

            // 2. In DST_OUT mode, draw a slightly offset and blurred version of the text to carve out the inner shadow
            canvas.drawText(
                text,
                x + ViewUtils.dpToPx(1),
                y + ViewUtils.dpToPx(1),
                innerShadowPaint,
            )

            // Restore the paint state
            tintPaint.xfermode = null
            tintPaint.maskFilter = null
            canvas.restoreToCount(shadowLayer)
        }
    }
}
