/*
 * Opens the picker dialog for one clock family chosen by id: 0 is grow, 1 is pixel gif, and any
 * other id is neon. Each dialog gets a CurrentMetaSupplier built with a numeric code and a
 * PreviewSelectCallback with the matching family ID. The choice is then saved and shown on the
 * item.
 */
package tech.solviria.clock.android.module.lockscreen

import android.view.View
import alnemex.SelectPixelGifDialog
import app.clock.grow.SelectDialogFragment
import tech.solviria.clock.android.module.clock.neon.NeonSelectDialogFragment
import tech.solviria.clock.android.module.setting.view.SelectItem
import tech.solviria.clock.android.module.lockscreen.CurrentMetaSupplier as DependencyProvider

class ThemePickerClickListener(val settingUI: LockScreenSettingUI, val item: SelectItem, val id : Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        when(id){
            0-> {
                // This click id scheme differs from PreviewSelectCallback's: click id 0 maps to
                // ID_GROW, although ID_PIXEL is 0.
                val dialog = SelectDialogFragment(DependencyProvider<Any>(22), PreviewSelectCallback(item,PreviewSelectCallback.ID_GROW))
                // The class's simple name is used as the fragment tag.
                dialog.show(settingUI.supportFragmentManager,SelectDialogFragment::class.simpleName)
            }
            1-> {
                val dialog = SelectPixelGifDialog(DependencyProvider(20), PreviewSelectCallback(item,PreviewSelectCallback.ID_PIXEL))
                dialog.show(settingUI.supportFragmentManager,SelectPixelGifDialog::class.simpleName)
            }
            else-> {
                val dialog = NeonSelectDialogFragment(DependencyProvider(21), PreviewSelectCallback(item,PreviewSelectCallback.ID_NEON))
                dialog.show(settingUI.supportFragmentManager,SelectPixelGifDialog::class.simpleName)
            }
        }
    }
}
