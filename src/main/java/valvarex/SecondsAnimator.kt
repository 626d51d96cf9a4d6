package valvarex

import android.animation.ValueAnimator
import tech.solviria.clock.android.module.clock.flip.ValvaRexUnitView
import tech.solviria.mdclock_android.databinding.LayoutClockFlipFrameBinding
import utils.ViewUtils

/**
 * Shows or hides the seconds unit of the flip face. With seconds the three units stand at
 * [scale]; without, the seconds shrink away and hour and minute grow and close up in the middle.
 * [kind] 6 is the wide layout, 5 the others.
 */
class SecondsAnimator(private val kind: Int, private val scale: Float) {
    // Distance between the centres of two neighbouring units at scale 1 (layout_clock_flip_frame)
    private val span = ViewUtils.dpToPxF(96)
    private val pairScale = scale * (if (kind == 6) 1.2f else 1.3f)

    fun show(
        frame: LayoutClockFlipFrameBinding,
        hour: ValvaRexUnitView,
        min: ValvaRexUnitView,
        sec: ValvaRexUnitView,
        immediate: Boolean,
    ) = animate(hour, min, sec, scale, -(scale - 1f) * span, 0f, scale, 3, immediate)

    fun hide(
        frame: LayoutClockFlipFrameBinding,
        hour: ValvaRexUnitView,
        min: ValvaRexUnitView,
        sec: ValvaRexUnitView,
        immediate: Boolean,
    ) = animate(hour, min, sec, pairScale, span - pairScale * span / 2f, pairScale * span / 2f, 0f, 0, immediate)

    private fun animate(
        hour: ValvaRexUnitView,
        min: ValvaRexUnitView,
        sec: ValvaRexUnitView,
        unitScale: Float,
        hourX: Float,
        minX: Float,
        secScale: Float,
        secMode: Int,
        immediate: Boolean,
    ) {
        // The seconds unit keeps its place to the right of the minutes at the shown scale.
        sec.translationX = (scale - 1f) * span
        if (immediate) {
            ViewUtils.setScale(hour, unitScale)
            ViewUtils.setScale(min, unitScale)
            hour.translationX = hourX
            min.translationX = minX
            ViewUtils.setScale(sec, secScale)
            sec.alpha = secScale
            return
        }
        listOf(
            ValueAnimator.ofFloat(hour.scaleX, unitScale).apply { addUpdateListener(UnitPairListener(hour, min, secMode)) },
            ValueAnimator.ofFloat(hour.translationX, hourX).apply { addUpdateListener(UnitAnimationListener(hour, 1)) },
            ValueAnimator.ofFloat(min.translationX, minX).apply { addUpdateListener(UnitAnimationListener(min, 2)) },
            ValueAnimator.ofFloat(sec.scaleX, secScale).apply { addUpdateListener(UnitAnimationListener(sec, secMode)) },
        ).forEach {
            it.duration = 300L
            it.start()
        }
    }
}
