package tech.solviria.clock.android.module.clock.scifi

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import app.clock.ui.BatteryView2
import app.skin.ClockUiConfig
import sync.ScifiBatteryBinding

/** The sci-fi face's battery: one status line, e.g. "BATTERY 57% CHARGING". */
class ScifiBatteryView(context: Context, attrs: AttributeSet?) : BatteryView2(context, attrs, 0) {
    val binding = ScifiBatteryBinding.inflate(LayoutInflater.from(context), this, true)

    override fun applyTheme(config: ClockUiConfig) {}

    override fun updateState(batteryLevel: Float, isCharging: Boolean, isLowPower: Boolean) {
        val state = when {
            isCharging -> " CHARGING"
            isLowPower -> " LOW POWER"
            else -> ""
        }
        binding.statusText.text = "BATTERY ${batteryLevel.toInt()}%$state"
    }
}
