/*
 * Saves the item picked in a preview-selection dialog under the ClockSettings key of its clock
 * family and shows that item's preview on the SelectItem. The id decides how the argument is cast,
 * and any id besides ID_PIXEL and ID_NEON is handled as grow.
 */
package tech.solviria.clock.android.module.lockscreen

import app.settings.ClockSettings
import tech.solviria.clock.android.module.clock.grow.GrowMeta
import tech.solviria.clock.android.module.clock.neon.NeonMeta
import tech.solviria.clock.android.module.clock.pixel.gif.GifMeta
import tech.solviria.clock.android.module.setting.view.SelectItem

class PreviewSelectCallback(val item: SelectItem, val id: Int) : (Any?) -> Unit  {

    companion object {
        const val ID_PIXEL = 0
        const val ID_NEON = 1
        const val ID_GROW = 2
    }

    override fun invoke(p1: Any?) {
        when(id){
            ID_PIXEL ->{
                // Fails if the argument is not a GifMeta; after a successful cast p1 is typed as
                // GifMeta for the next lines.
                p1 as GifMeta
                ClockSettings.setString(ClockSettings.pixelGifType, p1.name)
                item.setIconWithRadius(p1.preview, 0)
            }
            ID_NEON ->{
                p1 as NeonMeta
                // Neon stores bizName rather than name.
                ClockSettings.setString(ClockSettings.neonType, p1.bizName)
                item.setIconWithRadius(p1.preview, 0)
            }
            else ->{
                p1 as GrowMeta
                ClockSettings.setString(ClockSettings.growBadgeType, p1.name)
                // Grow uses src as its icon instead of preview.
                item.setIconWithRadius(p1.src, 0)
            }
        }
    }
}
