/*
 * A battery indicator that inflates its own layout and maps battery state onto the border image,
 * the bolt icon and the fill view. Theme changes are ignored, so its look depends only on the
 * values passed to updateState.
 */
package tech.solviria.clock.android.module.clock.airplane

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import app.clock.ui.BatteryView2
import app.skin.ClockUiConfig
import androidx.core.math.MathUtils
import tech.solviria.mdclock_android.R
import tech.solviria.mdclock_android.databinding.LayoutBatteryAirplaneBinding

class AirplaneBatteryView(context: Context, attrs: AttributeSet?) : BatteryView2(context, attrs, 0) {
    private val binding =
        LayoutBatteryAirplaneBinding.inflate(LayoutInflater.from(context), this, false).also {
            addView(it.root)
        }

    override fun applyTheme(uiConfig: ClockUiConfig) {
        // do noting
    }

    override fun updateState(percent: Float, charging: Boolean, lowPower: Boolean) {
        binding.apply {
            if (charging) {
                border.setImageResource(R.drawable.ic_battery_airplane_container_charging)
            } else {
                border.setImageResource(R.drawable.ic_battery_slim_container)
            }

            bolt.visibility = if (charging) View.VISIBLE else View.GONE

            when {
                // Anything at or below 20 is drawn red and raised to at least 10, so the bar stays
                // visible; for example, 4 becomes 10 while 15 stays 15.
                percent <= 20 -> {
                    this.percent.apply {
                        this.percentage = MathUtils.clamp(percent.toFloat(), 10f, 100f)
                        this.percentColor = 0xFFDC6262.toInt()
                    }
                }

                else -> {
                    this.percent.apply {
                        // Precedence is low-power yellow, then charging green, then default grey.
                        // These colours apply only above 20 percent, where red always wins below
                        // that.
                        this.percentColor = if (lowPower) {
                            0xFFD9BE60.toInt()
                        } else if (charging) {
                            0xCC53E08D.toInt()
                        } else {
                            0xFFCCCCCC.toInt()
                        }
                        this.percentage = percent.toFloat()
                    }
                }
            }
            this.percent.apply {
                // The fill view reads this flag at draw time to decide whether to mask the bar to
                // the charging outline.
                this.charging = charging
            }
            // The fill view's setters do not redraw it, so this explicit invalidate is what makes
            // the new values appear.
            this.percent.invalidate()
        }
    }
}
