package tech.solviria.clock.android.module.lockscreen

import androidx.lifecycle.e1_2
import androidx.lifecycle.k0_2
import app.settings.ClockSettings
import app.skin.ClockSkin
import tech.solviria.clock.android.models.ClockTheme
import tech.solviria.clock.android.module.main.ClockRegistry

class LockScreenViewModel : e1_2() {

    val selectedItem = k0_2<ClockSkin>()
    val theme = k0_2<ClockTheme>()

    val items = k0_2<List<ClockTheme>>()

    fun loadState(){
        // Null when no skin's type matches the saved value.
        selectedItem.j(ClockSkin.all.find { it.type.value == ClockSettings.getString2(ClockSettings.lastSessionClock, true) })

        // Falls back to SYSTEM when the saved theme identity is unknown.
        theme.j(ClockTheme.entries.find { tot -> tot.identity == ClockSettings.getString2(ClockSettings.lastSessionClockTheme, true)}?:ClockTheme.SYSTEM)

        val SKin = selectedItem.d()
        // Empty when the skin read back is null or has no registered factory.
        items.j(ClockRegistry.factories.get(SKin?.type)?.themes?.map { it.theme }?: emptyList<ClockTheme>())
    }

}
