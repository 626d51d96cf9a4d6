/*
 * Draws a five-cell digital battery gauge whose colors follow the clock theme. updateState turns a
 * percentage into a lit-cell count and a fill color. It then either paints the cells at once or
 * starts an endlessly repeating ValueAnimator that passes each frame to BatteryFillUpdateListener.
 * The fields level and charging keep the last call's values, so a repeated animated call with the
 * same values leaves the running animator alone. applyTheme only tints the border, and cell colors
 * are read from the theme on each updateState call.
 */
package tech.solviria.clock.android.module.clock.digital

import android.animation.ValueAnimator
import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import app.clock.ui.BatteryView2
import app.clock.view2.BatteryFillUpdateListener
import app.skin.ClockUiConfig
import tech.solviria.clock.android.models.ClockTheme
import tech.solviria.mdclock_android.databinding.LayoutBatteryDigitalBinding

class DigitalBatteryView(context: Context, attrs: AttributeSet?) : BatteryView2(context, attrs, 0) {
    val binding = LayoutBatteryDigitalBinding.inflate(LayoutInflater.from(context), this, true)
    private var animator: ValueAnimator? = null
    private var level: Int = UNSET
    private var charging: Boolean = false

    /**
     * Same hue as themeColor but with alpha 0x4D, used for unlit cells; like themeColor it is
     * resolved from uiConfig on every read, not cached.
     */
    private val secondaryThemeColor: Int
        get() = when (uiConfig.resolve().theme) {
            ClockTheme.PURE_BLACK -> 0x4DE9EAE9
            else -> 0x4D1C1C1C
        }
    private val themeColor: Int
        get() = when (uiConfig.resolve().theme) {
            ClockTheme.PURE_BLACK -> 0xFFE9EAE9.toInt()
            else -> 0xFF1C1C1C.toInt()
        }

    override fun applyTheme(uiConfig: ClockUiConfig) {
        binding.border.imageTintList = ColorStateList.valueOf(themeColor)
    }

    override fun updateState(percent: Float, animate: Boolean, charging: Boolean) {
        // One cell per 20 percent, at least one cell is always lit
        val newLevel = (percent.toInt() / 20 + 1).coerceIn(1, 5)
        // Example: 45% gives 45 / 20 + 1 = 3 cells, 100% gives 6 and is clamped to 5, and 0% gives
        // 1. Level 1 is red even while charging, because the first branch wins.
        val fillColor = when {
            newLevel == 1 -> 0xFFFF5757.toInt()
            charging -> 0xFFFFDE6A.toInt()
            else -> themeColor
        }
        val thColor = secondaryThemeColor
        if (animate) {
            // A running animator is kept only if level and charging both match the previous call;
            // otherwise it is cancelled and rebuilt. Its colors are fixed when it is built, so a
            // theme change alone does not refresh a running animation.
            animator?.takeIf {
                it.isRunning && level == newLevel && this.charging == charging
            } ?: run {
                // The animation runs from frame newLevel - 1 up to 6 at one second per frame, so
                // level 3 animates 2..6 over 4000 ms before restarting.
                val startFrame = (newLevel - 1).coerceIn(0, 4)
                animator?.cancel()
                animator = ValueAnimator.ofFloat(startFrame.toFloat(), 6f).apply {
                    duration = 1000L * (6 - startFrame)
                    repeatMode = ValueAnimator.RESTART
                    repeatCount = ValueAnimator.INFINITE
                    addUpdateListener(BatteryFillUpdateListener(this@DigitalBatteryView, fillColor, thColor))
                    start()
                }
            }
        } else {
            // Dropping the animator keeps a leftover update listener from overwriting the static
            // colors painted below.
            animator?.cancel()
            animator = null
            binding.cell1.setBackgroundColor(if (newLevel >= 1) fillColor else thColor)
            binding.cell2.setBackgroundColor(if (newLevel >= 2) fillColor else thColor)
            binding.cell3.setBackgroundColor(if (newLevel >= 3) fillColor else thColor)
            binding.cell4.setBackgroundColor(if (newLevel >= 4) fillColor else thColor)
            binding.cell5.setBackgroundColor(if (newLevel == 5) fillColor else thColor)
        }
        // Stored after either branch, so the comparison on the next call sees this call's values.
        level = newLevel
        this.charging = charging
    }

    override fun onDetachedFromWindow() {
        // The animator repeats infinitely, so it must be cancelled when the view leaves the
        // window.
        animator?.cancel()
        super.onDetachedFromWindow()
    }

    companion object {
        private const val UNSET = 0
    }
}
