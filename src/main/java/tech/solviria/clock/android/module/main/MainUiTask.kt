package tech.solviria.clock.android.module.main

import app.settings.ClockSettings
import app.skin.ClockSkin

/**
 * Kind 0 raises the first-show flag when the gesture hint is on, so the shown clock plays its
 * swipe hint. Any other kind scrolls the picker to the selected clock.
 */
class MainUiTask(val activity: MainUI, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> activity.viewModel.isProLive.value =
                ClockSettings.getBoolean(ClockSettings.displayGestureHint, false)

            else -> {
                val index = ClockSkin.all.indexOf(activity.viewModel.selectedSkin.value)
                if (index >= 0) activity.binding.clocksRecyclerView.scrollToPosition(index)
            }
        }
    }
}
