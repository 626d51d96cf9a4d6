/*
 * Shows one thin horizontal streak. startMeteor places it at a random height inside one third of a
 * ConstraintLayout and gives it a random width and timing. It then starts a ValueAnimator that
 * passes the view, the container and that width to a MeteorUpdateListener. onDraw paints a body
 * whose width and alpha scale with fade, then a fixed 8 dp head over its left end in
 * theme-dependent colours.
 */
package tech.solviria.clock.android.module.clock.scifi

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.constraintlayout.widget.ConstraintLayout
import animation.MeteorUpdateListener
import app.base.RoundingUtils
import utils.ViewUtils
import kotlin.random.Random

class ScifiMeteorView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    var darkTheme: Boolean = false
        set(value) {
            field = value
            invalidate()
        }

    /**
     * onDraw uses this field for the body width, while startMeteor's local length sets the
     * laid-out width, so the two can differ.
     */
    val length = ViewUtils.dpToPx(32)

    val paint = Paint()

    /**
     * Scale from 0 to 1 for the body's width and alpha. It has no invalidating setter, so a change
     * shows on the next redraw.
     */
    var fade = 1f

    fun startMeteor(
        within: ConstraintLayout,
        index: Int,
    ) {
        // A detached view gets no layout change and no animation.
        if (!isAttachedToWindow) return
        translationX = 0f
        // The container height is counted in 4 dp steps and split into three bands chosen by
        // index. Example: at 10 px per step, a 900 px container gives 30 steps per band, so index
        // 1 puts the top at 300 to 590 px. Fewer than three steps makes nextInt throw.
        val height = within.height / ViewUtils.dpToPx(4) / 3
        val top = Random.nextInt(height) + (height * index)
        val realTop = top * ViewUtils.dpToPx(4)
        // Random width from 32 dp inclusive up to 70 dp exclusive.
        val length = Random.nextInt(ViewUtils.dpToPx(32), ViewUtils.dpToPx(70))
        val layoutParam = layoutParams as ConstraintLayout.LayoutParams
        layoutParam.topMargin = realTop
        layoutParam.width = length
        layoutParam.height = ViewUtils.dpToPx(1)
        layoutParams = layoutParam
        ValueAnimator.ofFloat(0f, 1f).apply {
            // Duration falls between 500 and 1299 ms, and the start is delayed by 0 to 999 ms.
            duration = Random.nextLong(500, 1300)
            startDelay = Random.nextLong(1000)
            interpolator = LinearInterpolator()
            addUpdateListener(
                MeteorUpdateListener(this@ScifiMeteorView, within, length)
            )
            start()
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        paint.color = if (darkTheme) 0xff262d60.toInt() else 0xffd7d5ff.toInt()
        paint.alpha = RoundingUtils.roundToInt(255 * fade)
        canvas.drawRect(0f, 0f, length * fade, ViewUtils.dpToPxF(1), paint)

        // Alpha is reset before setting the colour, and the head is drawn after the body so it
        // stays opaque over the body's left end.
        paint.alpha = 255
        paint.color = if (darkTheme) 0xff3e937e.toInt() else 0xffb4edff.toInt()
        canvas.drawRect(0f, 0f, ViewUtils.dpToPxF(8), ViewUtils.dpToPxF(1), paint)
    }
}
