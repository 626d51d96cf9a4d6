/*
 * Routes a Boolean setting change to ValvaRexView: mode 0 animates the seconds unit, mode 1 sets
 * unit text visibility, any other mode fades numbers, always passing false second.
 */
package valvarex

import androidx.lifecycle.Observer

class FlipSettingObserver(private val owner: ValvaRexView, private val mode: Int) : Observer<Boolean> {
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
