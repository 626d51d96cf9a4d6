/*
 * Draws a sun visor that the user drags over the window, with its offset ranging from minOffset
 * (fully raised) to 0 (fully lowered). Every offset change also sets the activity window's
 * brightness, so a lower visor means a dimmer screen. On release, a visor near either end animates
 * there through SunVisorAnimationListener.
 */
package tech.solviria.clock.android.module.clock.airplane

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.Region
import android.provider.Settings
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatImageView
import kotlin.math.abs
import kotlin.ranges.coerceIn as clamp
import utils.touchFeedback

/**
 * 遮光板
 */
class AirplaneSunVisorView(context: Context, attrs: AttributeSet?) : AppCompatImageView(context, attrs) {

    /**
     * The snap zone is 48/425 of the height, so a 425 px tall view has a 48 px zone.
     */
    private val autoOpenOrCloseThreshold
        get() = height * 48f / 425f

    /**
     * Read once, on first use. The 0..255 setting is scaled to 0..1. A reading of 0 (or no setting)
     * becomes 0.5, so the dimming in setOffsetY has a nonzero base to scale.
     */
    private val initialBrightness by lazy {
        (Settings.System.getInt(context.contentResolver, Settings.System.SCREEN_BRIGHTNESS, 0) / 255f).run {
            if (this == 0f) {
                0.5f
            } else {
                this
            }
        }
    }

    /**
     * The fully raised offset is negative, -376/425 of the height, which is -376 px for a 425 px
     * view.
     */
    private val minOffset
        get() = height * 376f / -425f

    var cornerSize = 0f
        set(value) {
            field = value
            invalidate()
        }

    private var offsetY = 0f
    private val clipPath = Path()
    private val clipRegion = Region()
    /**
     * Requires the view's context to be an Activity, or the getter throws.
     */
    private val window
        get() = (context as Activity).window

    /**
     * Holds the y of the previous touch event, so each ACTION_MOVE moves the visor only by the
     * delta since that event.
     */
    private var lastTouchY = 0f

    override fun onDraw(canvas: Canvas) {
        // The clip is a rounded rectangle, inset 4/311 of the width on each side and 8/425 of the
        // height at the bottom.
        clipPath.reset()
        val padding = 4f * width / 311f
        val paddingBottom = 8f * height / 425f
        clipPath.addRoundRect(
            padding,
            0f,
            width - padding,
            height - paddingBottom,
            cornerSize,
            cornerSize,
            Path.Direction.CW
        )
        // clipRegion is the clip shape shifted by offsetY, so touch hit-testing follows the visor
        // where its image is drawn.
        clipRegion.setPath(clipPath, Region(0, 0, width, height))
        clipRegion.translate(0, offsetY.toInt())
        canvas.clipPath(clipPath)
        val save = canvas.save()
        canvas.translate(0f, offsetY)
        super.onDraw(canvas)
        canvas.restoreToCount(save)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Every size change resets the visor to fully raised, which also restores the window to
        // its initial brightness.
        setOffsetY(minOffset)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        return when (event?.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // Touches outside the visor's current area fall back to default handling, so a
                // drag can only start on the visor.
                if (clipRegion.contains(event.x.toInt(), event.y.toInt())) {
                    lastTouchY = event.y
                    return true
                }
                return super.onTouchEvent(event)
            }

            MotionEvent.ACTION_MOVE -> {
                val moveY = event.y - lastTouchY
                val maxOffset = 0f
                // For example, at offsetY -100 a 30 px downward move gives -70. Any result is
                // clamped between minOffset and 0.
                val targetOffsetY = moveY.plus(offsetY).clamp(minOffset, maxOffset)
                if (targetOffsetY != offsetY) {
                    touchFeedback()
                }
                setOffsetY(targetOffsetY)
                lastTouchY = event.y
                invalidate()
                return true
            }

            MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> {
                lastTouchY = 0f
                when {
                    // Within the threshold of either end, the visor animates to that end over 300
                    // ms. Between the two zones it stays where it was released.
                    offsetY <= minOffset + autoOpenOrCloseThreshold -> {
                        val valueAnimator = ValueAnimator.ofFloat(offsetY, minOffset)
                        valueAnimator.duration = 300
                        valueAnimator.addUpdateListener(SunVisorAnimationListener(this@AirplaneSunVisorView, 1))
                        valueAnimator.start()
                    }

                    offsetY >= -autoOpenOrCloseThreshold -> {
                        val valueAnimator = ValueAnimator.ofFloat(offsetY, 0f)
                        valueAnimator.duration = 300
                        valueAnimator.addUpdateListener(SunVisorAnimationListener(this@AirplaneSunVisorView, 0))
                        valueAnimator.start()
                    }
                }
                true
            }

            else -> {
                super.onTouchEvent(event)
            }
        }
    }

    fun onOpenAnimationUpdate(animation: ValueAnimator) {
        (animation.animatedValue as? Float)?.let {
            setOffsetY(it)
            invalidate()
        }
    }

    fun onCloseAnimationUpdate(animation: ValueAnimator) {
        (animation.animatedValue as? Float)?.let {
            setOffsetY(it)
            invalidate()
        }
    }

    private fun setOffsetY(y: Float) {
        offsetY = y
        // percent is 1 when fully raised and 0 when fully lowered. With minOffset -376 and offsetY
        // -188, brightness becomes initialBrightness × 0.5.
        val percent = abs(offsetY / minOffset)
        window.attributes = window.attributes.also {
            it.screenBrightness = initialBrightness * percent
        }
    }

    companion object {
        const val DEFAULT_MODE = 0
    }
}
