/*
 * Holds the selected clock skin, the lock-screen theme and that skin's theme list as LiveData.
 * loadState fills all three from ClockSettings. saveTheme persists a theme and publishes it,
 * falling back on items, so it depends on loadState having run first. setValue must be called on
 * the main thread.
 */
package tech.solviria.clock.android.module.lockscreen

import android.content.Context
import androidx.lifecycle.ViewModel as e1_2
import androidx.lifecycle.MutableLiveData as k0_2
import app.settings.ClockSettings
import app.skin.ClockSkin
import tech.solviria.clock.android.models.ClockTheme
import tech.solviria.clock.android.module.main.ClockRegistry

class LockScreenViewModel : e1_2() {

    val selectedItem = k0_2<ClockSkin>()
    val theme = k0_2<ClockTheme>()

    val items = k0_2<List<ClockTheme>>()

    fun loadState(){
        // Null when no skin's type matches the stored string.
        selectedItem.setValue(ClockSkin.all.find { it.type.value == ClockSettings.getString2(ClockSettings.lastSessionClock, true) })

        theme.setValue(ClockTheme.entries.find { tot -> tot.identity == ClockSettings.getString2(ClockSettings.lastSessionClockTheme, true)}?:ClockTheme.SYSTEM)

        val SKin = selectedItem.value
        // Empty when no skin is selected or no factory is registered for its type.
        items.setValue(ClockRegistry.factories.get(SKin?.type)?.themes?.map { it.theme }?: emptyList<ClockTheme>())
    }

    /** Stores the lock-screen theme by enum name; an unknown or empty name resets it to the clock's first theme. */
    fun saveTheme(context: Context, name: String, onSaved: () -> Unit) {
        // Looks up by enum name but stores identity, which loadState later matches against.
        val saved = ClockTheme.entries.find { it.name == name } ?: items.value?.firstOrNull() ?: ClockTheme.SYSTEM
        ClockSettings.setString(ClockSettings.lastSessionClockTheme, saved.identity)
        theme.value = saved
        // Runs only after the theme value has been published to observers.
        onSaved()
    }
}
