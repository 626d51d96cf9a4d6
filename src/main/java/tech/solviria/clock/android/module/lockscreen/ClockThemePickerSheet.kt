package tech.solviria.clock.android.module.lockscreen

import android.view.View
import androidx.fragment.app.FragmentActivity
import tech.solviria.clock.android.models.ClockTheme
import tech.solviria.clock.android.module.appwidget.config.ThemeSelectDialog

/** The lock-screen theme picker, shown through the widget theme dialog. */
object ClockThemePickerSheet {
    class Item(val themeName: String, val clockView: View?, val isSelected: Boolean)

    fun show(activity: FragmentActivity, items: List<Item>, onApply: (Item, String) -> Unit, onReset: () -> Unit) {
        val themes = items.map { ClockTheme.valueOf(it.themeName) }
        ThemeSelectDialog(
            themes,
            { items.firstOrNull { it.isSelected }?.let { ClockTheme.valueOf(it.themeName) } },
            { theme -> items.firstOrNull { it.themeName == theme.name }?.let { onApply(it, it.themeName) } ?: onReset() }
        ).show(activity.supportFragmentManager, "lock_screen_clock_theme")
    }
}
