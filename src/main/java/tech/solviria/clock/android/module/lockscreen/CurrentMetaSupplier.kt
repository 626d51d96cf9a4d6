package tech.solviria.clock.android.module.lockscreen

import alnemex.GifMetas
import app.clock.grow.GrowMetas
import app.settings.ClockSettings
import tech.solviria.clock.android.module.clock.neon.NeonMeta

/** The current pixel GIF (20), neon (21) or grow badge (22), for the pickers' preselection. */
class CurrentMetaSupplier<T>(val kind: Int) : () -> T? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): T? = when (kind) {
        20 -> GifMetas.findByName(ClockSettings.getString(ClockSettings.pixelGifType, true))
        21 -> NeonMeta.findByBizName(ClockSettings.getString(ClockSettings.neonType, true))
        else -> GrowMetas.findMeta(ClockSettings.getString(ClockSettings.growBadgeType, true))
    } as T?
}
