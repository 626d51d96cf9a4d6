/*
 * Draws a ring split into four segments, for active, inactive, wired and the remaining share, from
 * a MemoryUsage value. Each segment uses one of two colour sets chosen by dark. Setting memoryData
 * or dark redraws the view. onSizeChanged sizes the two rectangles that every onDraw reuses
 * together with one shared Path. Each segment's angle is its fraction times 360, segments follow
 * one another from the top, and segments of zero or negative angle are skipped.
 */
package tech.solviria.clock.android.module.clock.scifi

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import tech.solviria.clock.android.utils.MemoryUsage

class ScifiMemoryChartView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
) : AppCompatImageView(context, attrs) {

    private val paint = Paint().apply {
        isAntiAlias = true
    }

    var memoryData: MemoryUsage? = null
        set(value) {
            field = value
            invalidate()
        }

    var dark = false
        set(value) {
            field = value
            invalidate()
        }

    private val path = Path()
    private val outerRect = RectF()
    private val innerRect = RectF()

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // Until data is set, only the image drawn by super appears.
        val data = memoryData ?: return

        // These values are treated as fractions of 1, so 0.25 becomes a 90-degree segment.
        val activePercent = data.active
        val inactivePercent = data.inactive
        val wiredPercent = data.wired

        val activeAngle = activePercent * 360f
        val inactiveAngle = inactivePercent * 360f
        val wiredAngle = wiredPercent * 360f
        // Free takes whatever remains; for example active 0.3, inactive 0.2 and wired 0.1 give
        // 108, 72 and 36 degrees, leaving 144. If the fractions sum past 1, free is negative and
        // is not drawn.
        val freeAngle = 360f - activeAngle - inactiveAngle - wiredAngle

        // Ring segments are drawn clockwise starting at the top
        var startAngle = 270f

        if (activeAngle > 0f) {
            path.reset()
            // The outer arc runs forward and the inner arc runs back over the same span; arcTo
            // joins them with straight lines, so close() yields one ring sector.
            path.arcTo(outerRect, startAngle, activeAngle)
            path.arcTo(innerRect, startAngle + activeAngle, -activeAngle)
            path.close()
            paint.color = if (dark) 0xff05bc79.toInt() else 0xff88ffac.toInt()
            canvas.drawPath(path, paint)
            // Advancing startAngle makes the next segment begin where this one ended.
            startAngle += activeAngle
        }

        if (inactiveAngle > 0f) {
            path.reset()
            path.arcTo(outerRect, startAngle, inactiveAngle)
            path.arcTo(innerRect, startAngle + inactiveAngle, -inactiveAngle)
            path.close()
            paint.color = if (dark) 0xff41f6c1.toInt() else 0xff39f4bd.toInt()
            canvas.drawPath(path, paint)
            startAngle += inactiveAngle
        }

        if (wiredAngle > 0f) {
            path.reset()
            path.arcTo(outerRect, startAngle, wiredAngle)
            path.arcTo(innerRect, startAngle + wiredAngle, -wiredAngle)
            path.close()
            paint.color = if (dark) 0xff70daff.toInt() else 0xffb1ecff.toInt()
            canvas.drawPath(path, paint)
            startAngle += wiredAngle
        }

        if (freeAngle > 0f) {
            path.reset()
            path.arcTo(outerRect, startAngle, freeAngle)
            path.arcTo(innerRect, startAngle + freeAngle, -freeAngle)
            path.close()
            paint.color = if (dark) 0xff73a5fa.toInt() else 0xffb1fff4.toInt()
            canvas.drawPath(path, paint)
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Both values are insets from every edge taken from the width: with w = 200 the outer rect
        // is inset 7.2 px and the inner 46.2 px, giving a ring about 39 px thick. If the view is
        // not square, the rings become ellipses.
        val outerRadius = w * 0.036f
        val innerRadius = w * 0.231f
        outerRect.set(outerRadius, outerRadius, w - outerRadius, h - outerRadius)
        innerRect.set(innerRadius, innerRadius, w - innerRadius, h - innerRadius)
    }
}
