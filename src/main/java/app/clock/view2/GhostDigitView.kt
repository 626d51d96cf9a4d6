/*
 * Draws one clock digit as two layers centred in the view: a faint watermark "8" tinted by the
 * resolved theme, then the current number on top in a solid colour, with a soft glow on dark
 * themes. Setting textSize, num or uiConfig invalidates the view, so the next onDraw picks up the
 * change.
 */
package app.clock.view2

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.view.View
import app.runtime.UiConfigurable
import app.skin.ClockUiConfig
import tech.solviria.clock.android.models.ClockTheme
import utils.FontLoader
import utils.ViewUtils
import utils.ViewUtils.dp

/**
 * 数字时钟的单个数字:先画一个淡色的背景水印「8」,再在其上画当前数字 [num]。
 */
class GhostDigitView(context: Context) : View(context, null, 0), UiConfigurable {

    private val paint = Paint()

    var textSize: Float = 0f
        set(value) {
            field = value
            paint.textSize = value
            invalidate()
        }

    var num: Int = 0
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

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val paint = paint
        // 水印颜色随主题变化
        paint.color = when (uiConfig.resolve().theme) {
            ClockTheme.DARK -> 0x33212121

            ClockTheme.PURE_BLACK -> 0x330d0d0d

            ClockTheme.FLUORESCENT_GREEN -> 0x1d53f096

            else -> 0x33bbbbbb
        }
        // Clears the glow that the previous frame's number left on the shared paint, so the
        // watermark is drawn without it.
        paint.clearShadowLayer()
        canvas.drawText("8", rectF.centerX(), ViewUtils.baselineOffset(paint) + rectF.centerY(), paint)
        // This colour is picked from uiConfig.theme.fitSystem(), not from the resolve() used for
        // the watermark.
        paint.color = when (uiConfig.theme.fitSystem()) {
            ClockTheme.FLUORESCENT_GREEN, ClockTheme.LIGHT -> 0xff1c1c1c.toInt()

            else -> {
                paint.setShadowLayer(4f, 0f, 0f, 0x99e9eae9.toInt())
                0xffffffff.toInt()
            }
        }
        canvas.drawText("$num", rectF.centerX(), ViewUtils.baselineOffset(paint) + rectF.centerY(), paint)
    }

    /**
     * Holds the view bounds; until the first onSizeChanged it is empty and both digits are drawn
     * around (0, 0).
     */
    val rectF = RectF()
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        rectF.set(0f, 0f, w.toFloat(), h.toFloat())
    }

    init {
        paint.style = Paint.Style.FILL
        paint.isAntiAlias = true
        paint.textSize = 120.dp
        textAlignment = TEXT_ALIGNMENT_CENTER
        paint.typeface = FontLoader.load("MDClock-Classic-Font-Regular.ttf")
        // With centre alignment, drawText's x is the glyph's horizontal middle, so rectF.centerX()
        // centres the digit.
        paint.textAlign = Paint.Align.CENTER
    }
}
