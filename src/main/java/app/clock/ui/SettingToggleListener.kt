package app.clock.ui

import android.widget.CompoundButton
import app.settings.ClockSettings

/**
 * The settings popup's switches: 0 hour24, 1 displayDate, any other kind displayBattery. The new
 * state is saved for the app (not the lock screen).
 */
class SettingToggleListener(val kind: Int) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        val pref = when (kind) {
            0 -> ClockSettings.hour24
            1 -> ClockSettings.displayDate
            else -> ClockSettings.displayBattery
        }
        ClockSettings.setBooleanForScope(pref, isChecked, false)
    }
}
