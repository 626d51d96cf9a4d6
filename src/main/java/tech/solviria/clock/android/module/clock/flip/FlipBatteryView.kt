/*
 * Draws the flip-style battery: a container and bolt image chosen by theme, plus a fill bar whose
 * gradient and width follow the percentage. updateState builds a fresh GradientDrawable on every
 * call. At 20% or less it shows a fixed-width red sliver. Above 20% it uses yellow while charging
 * and green otherwise, with a width proportional to the percentage of 30dp.
 */
package tech.solviria.clock.android.module.clock.flip

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams
import app.base.RoundingUtils
import app.clock.ui.BatteryView2
import app.skin.ClockUiConfig
import utils.ViewUtils
import tech.solviria.clock.android.models.ClockTheme
import tech.solviria.mdclock_android.R
import tech.solviria.mdclock_android.databinding.LayoutBatteryFlipBinding

class FlipBatteryView(context: Context, attrs: AttributeSet?) : BatteryView2(context, attrs, 0) {
    private val binding = LayoutBatteryFlipBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * DARK and PURE_BLACK have their own container and bolt drawables; every other theme uses the
     * default pair.
     */
    override fun applyTheme(uiConfig: ClockUiConfig) {
        binding.border.setImageResource(
            when (uiConfig.resolve().theme) {
                ClockTheme.DARK -> R.drawable.ic_battery_flip_container_dark
                ClockTheme.PURE_BLACK -> R.drawable.ic_battery_flip_container_black
                else -> R.drawable.ic_battery_flip_container
            }
        )
        binding.bolt.setImageResource(
            when (uiConfig.resolve().theme) {
                ClockTheme.DARK -> R.drawable.ic_battery_flip_bolt_dark
                ClockTheme.PURE_BLACK -> R.drawable.ic_battery_flip_bolt_black
                else -> R.drawable.ic_battery_flip_bolt
            }
        )
    }

    override fun updateState(percent: Float, animate: Boolean, charging: Boolean) {
        // The bolt is shown only when animate is true; the charging argument affects only the
        // gradient colors.
        binding.bolt.visibility = if (animate) VISIBLE else GONE
        val fill = binding.percent
        // The threshold is inclusive, so exactly 20% takes the red branch.
        if (percent <= 20f) {
            val drawable = GradientDrawable().apply {
                orientation = GradientDrawable.Orientation.TOP_BOTTOM
                // GradientDrawable.setColors with offsets exists only from API 29; older versions
                // set colors alone, which spreads the two colors evenly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    setColors(
                        intArrayOf(0xFFFF5757.toInt(), 0xFFEB4949.toInt()),
                        floatArrayOf(0.10f, 0.83f)
                    )
                } else {
                    colors = intArrayOf(0xFFFF5757.toInt(), 0xFFEB4949.toInt())
                }
                cornerRadius = ViewUtils.dpToPxF(2)
            }
            fill.background = drawable
            fill.updateLayoutParams<ConstraintLayout.LayoutParams> {
                // The red bar is a fixed 3dp whatever the exact low percentage, so 5% and 20% look
                // the same.
                width = ViewUtils.dpToPxInt(3)
            }
        } else {
            val drawable = GradientDrawable().apply {
                orientation = GradientDrawable.Orientation.TOP_BOTTOM
                // Charging only changes the palette and its offsets; the width below depends on
                // percent alone.
                if (charging) {
                    val soft = 0xFFFFE68C.toInt()
                    val deep = 0xFFFFDB58.toInt()
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        setColors(
                            intArrayOf(soft, deep),
                            floatArrayOf(0f, 0.7f)
                        )
                    } else {
                        colors = intArrayOf(soft, deep)
                    }
                } else {
                    val soft = 0xFF53E08D.toInt()
                    val deep = 0xFF25CA8E.toInt()
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        setColors(
                            intArrayOf(soft, deep),
                            floatArrayOf(0.25f, 0.75f)
                        )
                    } else {
                        colors = intArrayOf(soft, deep)
                    }
                }
                cornerRadius = ViewUtils.dpToPxF(2)
            }
            fill.background = drawable
            fill.updateLayoutParams<ConstraintLayout.LayoutParams> {
                // Width is the percentage of 30dp in pixels, rounded; for example at 60px for
                // 30dp, 55% gives 33px.
                width = RoundingUtils.round(ViewUtils.dpToPxInt(30) * percent / 100f)
            }
        }
    }
}
