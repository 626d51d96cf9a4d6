/*
 * Opens the lock-screen setting chosen by action. Action 0 opens the clock picker, seeded with the
 * selected skin and handled as a clock choice. Action 1 opens the theme picker with the current
 * theme list, where a null list becomes empty. Action 2 opens the keep-alive settings screen. Any
 * other value opens the display-mode dialog.
 */
package tech.solviria.clock.android.module.lockscreen

import android.content.Intent
import android.view.View
import app.clock.grow.SelectDialogFragment
import tech.solviria.clock.android.module.appwidget.config.ThemeSelectDialog
import tech.solviria.clock.android.module.setting.SettingsKeepAliveUI

class SettingsClickListener(private val owner: LockScreenSettingUI, private val action: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (action) {
            0 -> {
                SelectDialogFragment(
                    LockScreenSettingsSupplier(owner, 2),
                    SettingsSelectionHandler(owner, 1)
                ).show(owner.supportFragmentManager, "lock_screen_select_clock")
            }

            1 -> {
                val items = owner.viewModel.items.value ?: emptyList()

                ThemeSelectDialog(
                    items,
                    LockScreenSettingsSupplier(owner, 1),
                    SettingsSelectionHandler(owner, 0),
                ).show(owner.supportFragmentManager, "lock_screen_clock_theme")
            }

            2 -> {
                val intent = Intent(owner, SettingsKeepAliveUI::class.java)
                owner.startActivity(intent)
            }

            else -> {
                DisplayModeDialog().show(owner.supportFragmentManager, "lock_screen_display_mode")
            }
        }
    }
}
