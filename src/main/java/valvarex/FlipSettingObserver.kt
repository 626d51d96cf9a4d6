package valvarex

import androidx.lifecycle.Observer as l0_2

class FlipSettingObserver(private val owner: ValvaRexView, private val mode: Int) : l0_2<Boolean> {
    /**
     * The value must be a Boolean. Mode 0 serves the seconds setting, 1 the unit-label setting,
     * any other the card setting.
     */
    override fun onChanged(value: Boolean) {
        val enabled = value
        when (mode) {
            0 -> {
                owner.animateUnits(enabled, false)
            }
            1 -> {
                owner.setUnitTextVisibility(enabled, false)
            }
            else -> {
                owner.fadeNumbers(enabled, false)
            }
        }
    }
}
