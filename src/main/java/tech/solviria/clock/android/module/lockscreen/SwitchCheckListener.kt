/*
 * Serves three switches chosen by id: 0 shows the lock screen, 1 follows in-app settings, and any
 * other id prefers dark. Each stores its boolean in ClockSettings.
 */
package tech.solviria.clock.android.module.lockscreen

import android.provider.Settings
import android.widget.CompoundButton
import app.settings.ClockSettings

class SwitchCheckListener(val ui: LockScreenSettingUI, val id: Int) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        when(id){
            0->{
                if (isChecked) {
                    // Only prompts; the flag below is stored as true whether or not the overlay
                    // permission is granted.
                    if (!Settings.canDrawOverlays(ui)) {
                        val dialog = SystemOverlayPermissionDialog()
                        dialog.show(ui.supportFragmentManager, "system_overlay_permission")
                    }
                }
                ClockSettings.setBoolean(ClockSettings.displayLockScreen, isChecked)
            }
            1->{
                ClockSettings.setBoolean(
                    ClockSettings.displayLockScreenFollowInAppSettings,
                    isChecked
                )
                // Rereads skin and theme from settings before refreshing, so the screen is redrawn
                // from current values.
                ui.viewModel.loadState()
                ui.refreshSettings()
            }
            else->{
                ClockSettings.setBoolean(
                    ClockSettings.displayLockScreenPreferDark,
                    isChecked
                )
                ui.refreshSettings()
            }
        }
    }
}
