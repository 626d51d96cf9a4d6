package databinding

import android.widget.LinearLayout
import android.widget.Space
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatTextView

/** Views of popup_clock_setting; the root is also the container the setting rows go in. */
class PopupClockSettingBinding(
    val root: LinearLayout,
    val settingsContainer: LinearLayout,
    val setting24HSwitch: AppCompatCheckBox,
    val settingBatterySwitch: AppCompatCheckBox,
    val settingDateSwitch: AppCompatCheckBox,
    val themeSettingsSpacer: Space,
    val themeSettingsTitle: AppCompatTextView,
)
