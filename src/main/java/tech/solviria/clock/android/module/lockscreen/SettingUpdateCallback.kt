/*
 * Shows a chosen skin or theme on its setting row, then refreshes the settings screen. ID_STYLE
 * expects a ClockSkin, and any other id expects a ClockTheme. A value of another type fails the
 * cast.
 */
package tech.solviria.clock.android.module.lockscreen

import tech.solviria.mdclock_android.databinding.ActivityLockScreenSettingBinding as ClockWidgetConfigureBinding
import resources.SkinResources as SkinIcons
import labels.ThemeLabels
import app.skin.ClockSkin
import tech.solviria.clock.android.models.ClockTheme
import tech.solviria.clock.android.module.setting.view.SelectItem
import utils.ViewUtils

class SettingUpdateCallback(val binding: ClockWidgetConfigureBinding, val ui: LockScreenSettingUI, val id: Int) : (Any?) -> Unit  {

    companion object {
        const val ID_STYLE = 0
    }

    override fun invoke(p1: Any?) {
        when(id){
            ID_STYLE ->{
                p1 as ClockSkin
                val item = binding.styleItem as SelectItem
                // The skin row shows an image with 5dp corners.
                item.setIconWithRadius(SkinIcons.imageRes(p1.type), ViewUtils.dpToPx(5))
                ui.refreshSettings()
            }
            else ->{
                p1 as ClockTheme
                val item = binding.themeItem
                // The theme row shows a text label instead of an icon.
                item.setValue(ThemeLabels.labelOf(p1))
                ui.refreshSettings()
            }
        }
    }
}
