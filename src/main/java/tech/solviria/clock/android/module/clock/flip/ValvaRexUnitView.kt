/*
 * Pairs two ValvaRexNumView flip cards, tens and ones, with a unit label in OstrichSans-Heavy.
 * Setting uiConfig forwards it to both cards and restyles the label's text color and shadow.
 * Hour-rule settings go only to the first card.
 */
package tech.solviria.clock.android.module.clock.flip

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import app.runtime.UiConfigurable
import app.skin.ClockUiConfig
import utils.FontLoader
import utils.ViewUtils
import tech.solviria.clock.android.models.ClockTheme
import tech.solviria.mdclock_android.databinding.LayoutValvaRexUnitBinding

class ValvaRexUnitView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs, 0),
    UiConfigurable {
    var uiConfig: ClockUiConfig = ClockUiConfig()
        set(value) {
            field = value
            applyUiConfig()
        }
    val binding = LayoutValvaRexUnitBinding.inflate(LayoutInflater.from(context), this, true).apply {
        unitTextView.typeface = FontLoader.load("OstrichSans-Heavy.otf")
        unitFirst.setLeft(true)
        unitSecond.setLeft(false)
    }

    override fun applyUiConfig() {
        binding.unitFirst.uiConfig = uiConfig
        binding.unitSecond.uiConfig = uiConfig
        // The shadow blur is 4dp with a 2dp offset right and down.
        val radius = ViewUtils.numberDpToPx(4)
        val dx = ViewUtils.numberDpToPx(2)
        val dy = ViewUtils.numberDpToPx(2)
        // Two branches set the text color as a side effect and return the shadow color. The else
        // branch leaves the text color as it was and uses a black shadow.
        val shadowColor = when (uiConfig.resolve().theme) {
            ClockTheme.LIGHT, ClockTheme.SYSTEM -> {
                binding.unitTextView.setTextColor(0xFF363636.toInt()); 0xFFE8EAEE.toInt()
            }

            ClockTheme.DARK, ClockTheme.PURE_BLACK -> {
                binding.unitTextView.setTextColor(Color.WHITE); 0x80000000.toInt()
            }

            else -> Color.BLACK
        }
        binding.unitTextView.setShadowLayer(radius, dx, dy, shadowColor)
    }

    fun setValue(value: Int, animate: Boolean) {
        // Example: 59 sends 5 and 9. Each card returns early when its digit is unchanged, so going
        // from 58 to 59 flips only the ones card.
        val ten = value / 10
        val one = value % 10
        binding.unitFirst.flipTo(ten, animate)
        binding.unitSecond.flipTo(one, animate)
    }

    /**
     * Only the tens card carries the hour rule.
     */
    fun setHourRule(show: Boolean) {
        binding.unitFirst.setHourRule(show)
    }

    fun setHourRuleText(text: String) {
        binding.unitFirst.setHourRuleText(text)
    }

    fun setUnitText(text: String) {
        binding.unitTextView.text = text
    }
}
