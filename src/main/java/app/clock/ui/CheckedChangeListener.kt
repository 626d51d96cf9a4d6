/*
 * Routes a checked-state change to one of three handlers by type: storing a popup switch with
 * analytics, storing a boolean preference, or mirroring the state onto a Chip. The target's
 * runtime type must match what the chosen branch casts it to.
 */
package app.clock.ui

import android.widget.CompoundButton
import com.google.android.material.chip.Chip
import app.settings.BooleanPref
import app.settings.ClockSettings
import app.settings.PrefKey
import utils.AnalyticsEvent
import utils.ViewUtils

class CheckedChangeListener(
    val type: Int,
    val target: Any,
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        when (type) {
            0 -> invokePopupSwitch(target as BooleanPref, isChecked)
            1 -> invokeSlimMonth(target as PrefKey, isChecked)
            else -> invokeCheckChip(target as Chip, buttonView, isChecked)
        }
    }

    private fun invokeCheckChip(chip: Chip, buttonView: CompoundButton?, checked: Boolean) {
        chip.isChecked = checked
    }

    private fun invokeSlimMonth(key: PrefKey, isChecked: Boolean) {
        // A type 1 target must be a BooleanPref at runtime, even though it is held as a PrefKey.
        val boolKey = key as BooleanPref
        ClockSettings.lastSessionClock
        ClockSettings.setBoolean(boolKey, isChecked)
    }

    private fun invokePopupSwitch(item: BooleanPref, checked: Boolean) {
        ClockSettings.setBooleanForScope(item, checked, false)

        // Only the three flip-clock display options send analytics; any other preference is just
        // stored.
        when (item) {
            ClockSettings.displayValvaRexSec -> ViewUtils.track(
                AnalyticsEvent(
                    "flip_clock_show_second",
                    mapOf("show_second" to checked.toString()),
                )
            )

            ClockSettings.displayValvaRexUnit -> ViewUtils.track(
                AnalyticsEvent(
                    "flip_clock_show_unit",
                    mapOf("show_unit" to checked.toString()),
                )
            )

            // This event reports the inverse: switching the card option on sends is_hidden as
            // false.
            ClockSettings.displayValvaRexCard -> ViewUtils.track(
                AnalyticsEvent(
                    "flip_clock_hide_background",
                    mapOf("is_hidden" to (!checked).toString())
                )
            )
        }
    }
}
