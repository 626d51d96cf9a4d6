/*
 * Keeps the two display-mode radio buttons mutually exclusive and saves the choice to
 * ClockSettings at once. Any click whose view id isn't radioAod, including a null view, selects
 * system mode.
 */
package tech.solviria.clock.android.module.lockscreen

import a3.DisplayModeBinding
import android.view.View
import app.settings.ClockSettings

class DisplayModeRadioListener(private val binding: DisplayModeBinding) : View.OnClickListener {
    override fun onClick(view: View?) {
        binding.apply {
            if (view?.id == radioAod.id) {
                radioSystem.isChecked = false
                radioAod.isChecked = true
                ClockSettings.setBoolean(ClockSettings.displayLockScreenAod, true)
            } else {
                radioAod.isChecked = false
                radioSystem.isChecked = true
                ClockSettings.setBoolean(ClockSettings.displayLockScreenAod, false)
            }
        }
    }
}
