package tech.solviria.clock.android.module.clock.grow

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.base.RoundingUtils
import app.clock.ui.BatteryView2
import app.skin.ClockUiConfig
import tech.solviria.mdclock_android.databinding.LayoutBatteryGrowBinding
import utils.ViewUtils

/** The Grow face's battery: an outline tinted by the picked badge, filled to the charge level. */
class GrowBatteryView(context: Context, attrs: AttributeSet?) : BatteryView2(context, attrs, 0) {

    val batteryBinding = LayoutBatteryGrowBinding.inflate(LayoutInflater.from(context), this, true)

    // The tint comes from the picked badge (grow ClockObserver), not from the theme.
    override fun applyTheme(config: ClockUiConfig) {}

    override fun updateState(batteryLevel: Float, isCharging: Boolean, isLowPower: Boolean) {
        batteryBinding.bolt.visibility = if (isCharging) View.VISIBLE else View.GONE
        batteryBinding.percent.setBackgroundColor(
            if (batteryLevel <= 20f) 0xFFEB4949.toInt() else 0xFFFFFFFF.toInt()
        )
        batteryBinding.percent.layoutParams = (batteryBinding.percent.layoutParams as ConstraintLayout.LayoutParams).apply {
            width = RoundingUtils.roundToInt(ViewUtils.dpToPx(20) * batteryLevel.coerceIn(5f, 100f) / 100f)
        }
    }
}
