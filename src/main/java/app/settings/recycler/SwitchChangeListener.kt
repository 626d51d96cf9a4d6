package app.settings.recycler

import android.widget.CompoundButton

import app.settings.ClockSettings
import settingitems.ClockSettingsItem as GeneralItem
import utils.AnalyticsEvent
import utils.ViewUtils

// ANNOTATED: persists the displayDate/hour24 toggles
class SwitchChangeListener(
    val item: GeneralItem,
    val mode: Int
) : CompoundButton.OnCheckedChangeListener {
    /**
     * Mode 0 drives the date toggle and any other mode drives 24-hour time. Each change is
     * tracked, then persisted, then copied into the item, so a later rebind shows the stored
     * state.
     */
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        when (mode) {
            0 -> {
                ViewUtils.trackEvent(AnalyticsEvent(17, isChecked))  // ANNOTATED: tracker for date toggle
                ClockSettings.setBooleanForScope(ClockSettings.displayDate, isChecked, false)  // ANNOTATED: persist date display preference
                item.displayDate = isChecked  // ANNOTATED: update toggle state
            }

            else -> {
                ViewUtils.trackEvent(AnalyticsEvent(15, isChecked))  // ANNOTATED: analytics for 24-hour switch
                ClockSettings.setBooleanForScope(ClockSettings.hour24, isChecked, false)  // ANNOTATED: persist 24h time mode
                item.hour24 = isChecked  // ANNOTATED: sync UI toggle
            }
        }
    }
}
