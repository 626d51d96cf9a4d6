/*
 * A custom View that paints a battery fill bar whose width is proportional to a 0–100 percentage,
 * in a configurable colour. Each draw renders the bar into an offscreen bitmap. While charging,
 * the bar is cut to the charging container shape with a DST_IN mask before being copied onto the
 * view's canvas. Setting the properties does not redraw the view; callers must invalidate it.
 */
package tech.solviria.clock.android.module.clock.airplane

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import tech.solviria.mdclock_android.R
import utils.ViewUtils

@SuppressLint("ViewConstructor")
class AirplaneBatteryPercentView(context: Context, attrs: AttributeSet?) :
    View(context, attrs, DEFAULT_FLAG) {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * Rasterised once, at the view's size at the first charging draw; later size changes keep this
     * first size.
     */
    private val maskBitmap: Bitmap by lazy {
        ContextCompat.getDrawable(context, R.drawable.ic_battery_airplane_container_charging)!!
            .toBitmap(width, height)
    }
    private val cornerRadius = ViewUtils.dpToPxF(1)


    /**
     * Read as a percentage: at draw time the fill width is width / 100 * percentage.
     */
    var percentage = DEFAULT_FLAG.toFloat()
        get() = field
        set(value) {
            field = value
        }
    var percentColor = 0xFFCCCCCC.toInt()
        get() = field
        set(value) {
            field = value
        }

    var charging = false

    override fun draw(canvas: Canvas) {
        super.draw(canvas)

        // 创建一个新的Bitmap用于绘制
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val overlayCanvas = Canvas(bitmap)

        // 创建圆角矩形的路径
        val roundRect = RectF(
            0f, 0f, (width / 100f) * percentage, height.toFloat()
        )

        // 绘制百分比矩形
        paint.color = percentColor
        overlayCanvas.drawRoundRect(roundRect, cornerRadius, cornerRadius, paint)

        // 绘制mask（如果charging为true）
        if (this.charging) {
            paint.apply {
                // DST_IN keeps the already drawn bar only where the mask bitmap is opaque,
                // trimming it to the charging outline.
                xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN)
            }
            overlayCanvas.drawBitmap(maskBitmap, 0f, 0f, paint)
            paint.apply {
                // The mode is reset so the final copy onto the view canvas below draws normally.
                xfermode = null
            }
        }

        // 将绘制好的百分比显示到原始Canvas上
        canvas.drawBitmap(bitmap, 0f, 0f, paint)
    }

    companion object {
        private const val DEFAULT_FLAG = 0
    }
}
