/*
 * Gives dialogs their values by which: 1 gives the current theme, 0 finishes the owner, and any
 * other value gives the selected skin or else the first skin.
 */
package tech.solviria.clock.android.module.lockscreen

import app.skin.ClockSkin

class LockScreenSettingsSupplier(private val owner: LockScreenSettingUI, private val which: Int) : () -> Any? {
    override fun invoke(): Any? {
        return when (which) {
            0 -> owner.finish()
            1 -> owner.viewModel.theme.value
            else -> owner.viewModel.selectedItem.value ?: ClockSkin.all.first()
        }
    }
}
