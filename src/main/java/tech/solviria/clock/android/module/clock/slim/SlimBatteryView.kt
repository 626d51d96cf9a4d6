/*
 * Battery indicator built from an inflated binding: a border tinted by theme, a bolt icon shown
 * only while charging, and a bar whose width and colour follow the level. Three themes
 * (PURE_BLACK, COLORFUL_BLACK and COLORFUL_RED_BLUE) get the light border colour and the dark bolt
 * drawable, and every other theme gets black and the standard bolt. updateState rebuilds the bar's
 * rounded background and width on each call.
 */
package tech.solviria.clock.android.module.clock.slim

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import app.base.RoundingUtils
import app.skin.ClockUiConfig
import tech.solviria.clock.android.models.ClockTheme
import tech.solviria.mdclock_android.R
import tech.solviria.mdclock_android.databinding.LayoutBatterySlimBinding
import app.clock.ui.BatteryView2
import utils.ViewUtils

class SlimBatteryView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : BatteryView2(context, attrs, 0) {

    private val binding = LayoutBatterySlimBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Reads the inherited uiConfig rather than a config passed in by a caller.
     */
    private fun getThemeColor(): Int {
        val config = uiConfig.resolve()
        return when (config.theme) {
            ClockTheme.PURE_BLACK,
            ClockTheme.COLORFUL_BLACK,
            ClockTheme.COLORFUL_RED_BLUE,
                -> 0xffe5e5e5.toInt()

            else -> 0xff000000.toInt()
        }
    }

    override fun applyTheme(uiConfig: ClockUiConfig) {
        // The border tint comes from the inherited uiConfig, while the bolt below follows the
        // uiConfig argument.
        binding.border.imageTintList = ColorStateList.valueOf(getThemeColor())
        val config = uiConfig.resolve()
        binding.bolt.setImageResource(
            when (config.theme) {
                ClockTheme.PURE_BLACK,
                ClockTheme.COLORFUL_BLACK,
                ClockTheme.COLORFUL_RED_BLUE,
                    -> R.drawable.ic_battery_slim_bolt_dark

                else -> R.drawable.ic_battery_slim_bolt
            }
        )
    }

    override fun updateState(
        level: Float,
        charging: Boolean,
        lowPower: Boolean,
    ) {
        binding.bolt.visibility = if (charging) VISIBLE else GONE
        val percentView = binding.percent
        // The level is treated as 0 to 100. At 20 or below, the bar is a fixed 2 dp wide and
        // always uses the low colour, whatever the charging or lowPower state.
        if (level <= 20) {
            val drawable = GradientDrawable()
            drawable.setColor(0xffff5757.toInt())
            drawable.cornerRadius = ViewUtils.dpToPxF(1)
            percentView.background = drawable
            val param = percentView.layoutParams as ConstraintLayout.LayoutParams
            param.width = ViewUtils.dpToPx(2)
            percentView.layoutParams = param
        } else {
            val drawable = GradientDrawable()
            // The colour is chosen in order of priority: lowPower first, then charging, then the
            // theme colour.
            drawable.setColor(
                if (lowPower) 0xffffde6a.toInt()
                else if (charging) 0xff53e08d.toInt()
                else getThemeColor()
            )
            drawable.cornerRadius = ViewUtils.dpToPxF(1)
            percentView.background = drawable
            val param = percentView.layoutParams as ConstraintLayout.LayoutParams
            // The width is proportional to the level: 50 gives 10 dp and 100 gives the full 20 dp.
            param.width = RoundingUtils.roundToInt(ViewUtils.dpToPx(20) * level / 100f)
            percentView.layoutParams = param
        }

    }
}
