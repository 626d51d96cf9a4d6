/*
 * Kinds 0 to 3 take nullable values, store them on widgetSnapShot and call updateTime with the
 * current time. Kinds 4 and above cast to a meta or theme type and write one ViewModel state.
 */
package tech.solviria.clock.android.module.appwidget.config

import android.widget.ImageView
import app.clock.grow.GrowMetas
import tech.solviria.clock.android.models.ClockTheme
import tech.solviria.clock.android.module.clock.grow.GrowMeta
import tech.solviria.clock.android.module.clock.neon.NeonMeta
import tech.solviria.clock.android.module.clock.pixel.gif.GifMeta

// 按 kind 处理配置页的各类选择结果：更新预览、写入快照或 ViewModel。
class ThemeSelectionHandler(
        private val owner: ClockWidgetConfigureUI,
        private val kind: Int,
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            // A null id clears pixelResId but keeps the image already shown.
            0 -> {
                // pixel frame
                val pixelResId = value as Int?
                if (pixelResId != null) (owner.binding.pixelSelection as ImageView).setImageResource(pixelResId)
                owner.widgetSnapShot.pixelResId = pixelResId
                owner.widgetSnapShot.updateTime(java.util.Calendar.getInstance(), null)
            }
            // A null value is stored as false, not as null.
            1 -> {
                // pixel transparent
                owner.widgetSnapShot.transparent = value as Boolean? ?: false
                owner.widgetSnapShot.updateTime(java.util.Calendar.getInstance(), null)
            }
            // As with kind 0, a null badge id clears growBadgeId; a non-null id is resolved
            // through GrowMetas.findMeta to get its image.
            2 -> {
                // grow badge
                val resId = value as String?
                if (resId != null) (owner.binding.growSelection as ImageView).setImageResource(GrowMetas.findMeta(resId).src)
                owner.widgetSnapShot.growBadgeId = resId
                owner.widgetSnapShot.updateTime(java.util.Calendar.getInstance(), null)
            }
            3 -> {
                // neon tube type
                owner.widgetSnapShot.neonTypeId = value as String?
                owner.widgetSnapShot.updateTime(java.util.Calendar.getInstance(), null)
            }
            // From kind 4 on the casts are non-null, so a null or wrongly typed value throws here.
            4 -> {
                val meta = value as GrowMeta
                (owner.binding.growSelection as ImageView).setImageResource(meta.src)
                owner.viewModel.errorState.value = meta.name
            }
            5 -> {
                val meta = value as GifMeta
                (owner.binding.pixelSelection as ImageView).setImageResource(meta.widgetGif)
                owner.viewModel.previewState.value = meta.widgetGif
            }
            // Only loadingState changes; no preview image is set for this kind.
            6 -> {
                val meta = value as NeonMeta
                owner.viewModel.loadingState.value = meta.bizName
            }
            else -> {
                // Every kind above 6, or below 0, treats value as a ClockTheme and stores it in
                // styleState.
                val theme = value as ClockTheme
                owner.viewModel.styleState.value = theme
            }
        }
    }
}
