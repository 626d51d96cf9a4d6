/*
 * Applies a choice from a selection dialog. With which 0 it stores the chosen theme. With any
 * other value it stores the chosen clock skin and reloads that skin's theme list.
 */
package tech.solviria.clock.android.module.lockscreen

import app.settings.ClockSettings
import app.skin.ClockSkin
import tech.solviria.clock.android.models.ClockTheme
import tech.solviria.clock.android.module.main.ClockRegistry

class SettingsSelectionHandler(private val owner: LockScreenSettingUI, private val which: Int) : (Any?) -> Unit {
    override fun invoke(selection: Any?) {
        when (which) {
            0 -> {
                // The cast throws if the dialog delivers anything but a ClockTheme.
                val theme = selection as ClockTheme
                ClockSettings.setString(ClockSettings.lastSessionClockTheme, theme.identity)
                owner.viewModel.theme.setValue(theme)
            }

            else -> {
                val clock = selection as ClockSkin
                ClockSettings.setString(ClockSettings.lastSessionClock, clock.type.value)
                owner.viewModel.selectedItem.setValue(clock)

                // An unregistered clock type or a factory without themes yields an empty list.
                val themes = ClockRegistry.factories[clock.type]?.themes?.map { theme -> theme.theme }
                    ?: emptyList()

                owner.viewModel.items.setValue(themes)

                // Keeps the theme valid for the new clock. For example, if the list is [A, B] and
                // the current theme is C, it becomes A; if the list is empty, it becomes SYSTEM.
                if (!themes.contains(owner.viewModel.theme.value)) {
                    owner.viewModel.theme.setValue(themes.firstOrNull() ?: ClockTheme.SYSTEM)
                    ClockSettings.setString(
                        ClockSettings.lastSessionClockTheme,
                        owner.viewModel.theme.value?.identity ?: ""
                    )
                }
            }
        }
    }
}
