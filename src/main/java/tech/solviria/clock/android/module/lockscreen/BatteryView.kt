/*
 * Draws a battery outline bitmap and fills its inside with a white bar whose length follows a
 * level from 0 to 100. The view takes its size from the bitmap alone, and the level setter redraws
 * only when the value actually changes.
 */
package tech.solviria.clock.android.module.lockscreen

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import utils.ViewUtils
import tech.solviria.mdclock_android.R

class BatteryView(context: Context, attrs: AttributeSet?) : View(context, attrs, 0) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
    }
    private val startInset = ViewUtils.dpToPx(3).toFloat()
    private val endInset = ViewUtils.dpToPx(4).toFloat()

    private val batteryBitmap = BitmapFactory.decodeResource(context.resources, R.drawable.ic_battery_outside)

    var bettery = 100
        set(value) {
            // Skipping equal values avoids needless redraws when the same level is reported
            // repeatedly.
            if (value == field) return
            field = value
            invalidate()
        }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.drawBitmap(batteryBitmap, 0f, 0f, paint)
        // Levels above 100 draw as a full bar.
        val progress = bettery.coerceAtMost(100) / 100f
        // The fill grows from the left inset towards the right inset
        val left = startInset
        val top = startInset
        val bottom = height - startInset
        // Worked example with insets of 6 and 8 px: at level 50 and width 100, right = 6 + (100 -
        // 8 - 6) * 0.5 = 49.
        val right = startInset + (width - endInset - startInset) * (progress)
        canvas.drawRect(left, top, right, bottom, paint)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Measure specs from the parent are overridden, so the view is always exactly the bitmap's
        // size.
        setMeasuredDimension(batteryBitmap.width, batteryBitmap.height)
    }

}
