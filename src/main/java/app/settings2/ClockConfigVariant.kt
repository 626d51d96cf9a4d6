package app.settings2

import app.skin.ClockUiConfig
import tech.solviria.clock.android.models.ClockStyle
import tech.solviria.clock.android.models.ClockTheme

/**
 * A face's "follow system" entry: the SYSTEM theme, which resolves to LIGHT or DARK. Variants 2
 * (flip) and 5 (neumorphism) use the physical style like the other entries of their lists.
 */
class ClockConfigVariant(val variant: Int) : ClockUiConfig() {
    init {
        theme = ClockTheme.SYSTEM
        if (variant == 2 || variant == 5) style = ClockStyle.PHYSICAL
    }
}
