package tech.solviria.clock.android.module.main

import androidx.lifecycle.Observer
import app.settings.ClockSettings
import app.skin.ClockSkin
import viewmodel.ThemeState

/**
 * Kind 0 follows the selected clock: shows its page, brings the clock back over the picker, saves
 * it as the last session's clock and redraws the picker. Any other kind follows the theme state:
 * the theme is saved as the last session's theme and the picker thumbnails are redrawn.
 */
class ActivityObserver(val activity: MainUI, val kind: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        val binding = activity.binding
        when (kind) {
            0 -> {
                val skin = value as ClockSkin? ?: return
                val index = ClockSkin.all.indexOf(skin)
                if (index >= 0) binding.clockRootContainer.setCurrentItem(index, false)
                binding.clockRootContainer.getChildAt(0)?.animate()?.translationY(0f)?.start()
                ClockSettings.setString(ClockSettings.lastSessionClock, skin.type.value, false)
                binding.clocksRecyclerView.adapter?.notifyDataSetChanged()
            }

            else -> {
                val state = value as ThemeState? ?: return
                ClockSettings.setString(ClockSettings.lastSessionClockTheme, state.theme.identity, false)
                binding.clocksRecyclerView.adapter?.notifyDataSetChanged()
            }
        }
    }
}
