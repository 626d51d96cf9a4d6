/*
 * Draws the integer num as text centred in the view, painting it twice with one Paint: first with
 * a back typeface, then with a front typeface layered on top. The colour pair comes from the
 * resolved theme. Setting num, textSize or uiConfig triggers a redraw, and onSizeChanged supplies
 * the bounds that the centring uses.
 */
package clock.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Typeface
import android.view.View
import app.runtime.UiConfigurable
import app.skin.ClockUiConfig
import utils.FontLoader
import utils.ViewUtils

@SuppressLint("ViewConstructor")
class NumberView2(
    context: Context
) : View(context, null, 0), UiConfigurable {

    private val paint = Paint()
    private val backTypeface: Typeface = FontLoader.load("iconfont-8bit-back-Regular.ttf")
    private val frontTypeface: Typeface = FontLoader.load("iconfont-8bit-front-Regular.ttf")
    /**
     * The initializer writes the backing field without running the setter, so this property reads
     * 0 until assigned, even though paint starts at 120 dp from init.
     */
    var textSize: Float = 0f
        set(value) {
            field = value
            paint.textSize = value
            invalidate()
        }

    var num = 0
        set(value) {
            field = value
            invalidate()
        }

    var uiConfig: ClockUiConfig = ClockUiConfig()
        set(value) {
            field = value
            invalidate()
        }

    override fun applyUiConfig() {
        invalidate()
    }

    /**
     * Stays empty until onSizeChanged fills it, so a draw before the first layout centres the text
     * on the origin.
     */
    private val bounds = RectF()

    init {
        paint.apply {
            style = Paint.Style.FILL
            isAntiAlias = true
            textSize = ViewUtils.dp(120)
        }
        textAlignment = TEXT_ALIGNMENT_CENTER
        paint.textAlign = Paint.Align.CENTER
    }

    /**
     * Centres horizontally through Paint.Align.CENTER at the middle x of bounds. Vertically it
     * adds ViewUtils.baselineOffset to the middle y, because drawText takes a baseline, not a
     * centre.
     */
    fun drawNumber(canvas: Canvas?) {
        if (canvas == null) return
        val text = num.toString()
        canvas.drawText(text, bounds.centerX(), bounds.centerY() + ViewUtils.baselineOffset(paint), paint)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val resolved = uiConfig.resolve()

        // Only ordinal 1 takes the first colour pair, and every other theme uses the else pair. In
        // both branches the back layer is drawn first, so the front glyphs cover it.
        when (resolved.theme.ordinal) {
            1 -> {
                paint.typeface = backTypeface
                paint.color = 0xFF333333.toInt()
                drawNumber(canvas)

                paint.typeface = frontTypeface
                paint.color = 0xFF262626.toInt()
                drawNumber(canvas)
            }
            else -> {
                paint.typeface = backTypeface
                paint.color = 0xFFF2F2F2.toInt()
                drawNumber(canvas)

                paint.typeface = frontTypeface
                paint.color = 0xFFFFFFFF.toInt()
                drawNumber(canvas)
            }
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        bounds.set(0f, 0f, w.toFloat(), h.toFloat())
    }
}
