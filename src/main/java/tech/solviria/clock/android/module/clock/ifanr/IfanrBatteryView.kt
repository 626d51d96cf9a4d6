package tech.solviria.clock.android.module.clock.ifanr

import android.animation.ValueAnimator
import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import app.clock.analog.AnimatorUpdateDispatcher
import app.clock.ui.BatteryView2
import app.skin.ClockUiConfig
import tech.solviria.clock.android.models.ClockTheme
import tech.solviria.mdclock_android.databinding.LayoutBatteryIfanrBinding

/**
 * The Ifanr face's battery: five cells lit up to the charge level; while charging they fill up in
 * a loop.
 */
class IfanrBatteryView(context: Context, attrs: AttributeSet?) : BatteryView2(context, attrs, 0) {

    val binding = LayoutBatteryIfanrBinding.inflate(LayoutInflater.from(context), this, true)
    private var level = 0
    private var animator: ValueAnimator? = null

    override fun applyTheme(config: ClockUiConfig) {
        val color = if (config.resolve().theme == ClockTheme.DARK) 0xFFE44408.toInt() else 0xFFF26647.toInt()
        listOf(binding.cell1, binding.cell2, binding.cell3, binding.cell4, binding.cell5).forEach {
            it.backgroundTintList = ColorStateList.valueOf(color)
        }
        binding.border.imageTintList = ColorStateList.valueOf(color)
    }

    override fun onDetachedFromWindow() {
        animator?.cancel()
        super.onDetachedFromWindow()
    }

    override fun updateState(batteryLevel: Float, isCharging: Boolean, isLowPower: Boolean) {
        // 0–19 lights one cell, 20–39 two, up to five from 80.
        val cells = (batteryLevel.toInt() / 20 + 1).coerceIn(1, 5)
        if (isCharging) {
            if (animator == null || !animator!!.isRunning || level != cells) {
                animator?.cancel()
                animator = ValueAnimator.ofFloat((cells - 1).toFloat(), 6f).apply {
                    duration = 1000L * (7 - cells)
                    repeatCount = ValueAnimator.INFINITE
                    addUpdateListener(AnimatorUpdateDispatcher(5, this@IfanrBatteryView))
                    start()
                }
            }
        } else {
            animator?.cancel()
            animator = null
            binding.cell1.alpha = if (cells >= 1) 1f else 0.3f
            binding.cell2.alpha = if (cells >= 2) 1f else 0.3f
            binding.cell3.alpha = if (cells >= 3) 1f else 0.3f
            binding.cell4.alpha = if (cells >= 4) 1f else 0.3f
            binding.cell5.alpha = if (cells >= 5) 1f else 0.3f
        }
        level = cells
    }
}
