/*
 * Lights the five battery cells in step with an animator: on each frame, the cells whose index is
 * at most the animated value take the active colour and the others the inactive one.
 */
package app.clock.view2

import android.animation.ValueAnimator
import tech.solviria.clock.android.module.clock.digital.DigitalBatteryView

/**
 * 按动画值逐格点亮电池:动画值达到第 n 格时该格使用 [activeColor],否则使用 [inactiveColor]。
 */
class BatteryFillUpdateListener(
    private val battery: DigitalBatteryView,
    private val activeColor: Int,
    private val inactiveColor: Int,
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animator: ValueAnimator) {
        // The animator must produce Float values; at 2.5, cells 1 and 2 are active and cells 3 to
        // 5 are inactive.
        val value = animator.animatedValue as Float
        val s = battery.binding
        s.cell1.setBackgroundColor(if (value >= 1) activeColor else inactiveColor)
        s.cell2.setBackgroundColor(if (value >= 2) activeColor else inactiveColor)
        s.cell3.setBackgroundColor(if (value >= 3) activeColor else inactiveColor)
        s.cell4.setBackgroundColor(if (value >= 4) activeColor else inactiveColor)
        s.cell5.setBackgroundColor(if (value >= 5) activeColor else inactiveColor)
    }
}
