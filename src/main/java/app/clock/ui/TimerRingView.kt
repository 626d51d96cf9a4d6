/*
 * Draws a circular timer ring: a style-dependent background drawable plus a progress arc whose
 * sweep is set by update. update turns a timer state into a fraction from 0 to 1 and an arc color,
 * and draw fits both the drawable and the arc to the view's size.
 */
package app.clock.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.view.View
import app.skin.ClockUiConfig
import tech.solviria.clock.android.models.ClockStyle
import tech.solviria.clock.android.module.toolbox.GeneralTimerState
import tech.solviria.clock.android.module.toolbox.GeneralTimerStatus
import tech.solviria.mdclock_android.R
import utils.ViewUtils

class TimerRingView(context: Context) : View(context) {
    var uiConfig: ClockUiConfig = ClockUiConfig()
        set(value) {
            field = value
            // Physical style uses its own ring drawable and every other style uses the flat one;
            // the new drawable is used from the next draw.
            val isPhysical = value.resolve().style == ClockStyle.PHYSICAL
            ringDrawable = if (isPhysical) {
                context.getDrawable(R.drawable.ic_circle_ring_physical)
            } else {
                context.getDrawable(R.drawable.ic_circle_ring_flat)
            }
        }

    private var percentage = 0f
    private var ringDrawable = context.getDrawable(R.drawable.ic_circle_ring_flat)
    private val strokeWidth = ViewUtils.dpFloat(3)
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = this@TimerRingView.strokeWidth
        color = 0xFF5C86FF.toInt()
    }
    private val arcRect = RectF()

    private fun setPercentage(value: Float) {
        percentage = value
        invalidate()
    }

    fun update(data: GeneralTimerState) {
        val p = when (data.status) {
            GeneralTimerStatus.COUNTUP -> {
                // Count-up fills the ring once per minute: a startTime of 90000 ms leaves 30000,
                // which gives 0.5.
                val progressMs = data.startTime % 60000L
                progressMs / 60000f
            }

            // Countdown divides startTime by duration; 0 over 0 gives NaN, which is mapped to an
            // empty ring.
            GeneralTimerStatus.COUNTDOWN,
            GeneralTimerStatus.COUNTDOWN_BREAK -> {
                (data.startTime / data.duration.toFloat()).takeIf { !it.isNaN() } ?: 0f
            }

            GeneralTimerStatus.IDLE -> 0f
        }

        // Break countdowns get their own arc color, and all other states keep the color set at
        // construction.
        paint.color = if (data.status == GeneralTimerStatus.COUNTDOWN_BREAK) {
            0xFF7C6256.toInt()
        } else {
            0xFF5C86FF.toInt()
        }

        setPercentage(p)
    }

    override fun draw(canvas: Canvas) {
        super.draw(canvas)
        ringDrawable?.apply {
            setBounds(0, 0, this@TimerRingView.width, this@TimerRingView.height)
            draw(canvas)
        }

        val cx = width / 2f
        val cy = height / 2f
        // The radius is inset by half the stroke so the stroke stays inside the view: a 100 px
        // square with a 6 px stroke gives a radius of 47.
        val radius = minOf(width, height) / 2 - strokeWidth / 2
        arcRect.set(cx - radius, cy - radius, cx + radius, cy + radius)
        // Progress arc starts at 12 o'clock
        canvas.drawArc(arcRect, 270f, 360f * percentage, false, paint)
    }
}
