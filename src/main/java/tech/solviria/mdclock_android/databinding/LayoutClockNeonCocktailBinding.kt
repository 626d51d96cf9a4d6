package tech.solviria.mdclock_android.databinding

import tech.solviria.clock.android.module.clock.neon.NeonImageView

/** The lights of layout_clock_neon_cocktail. */
class LayoutClockNeonCocktailBinding(
    val bubble1: NeonImageView,
    val bubble2: NeonImageView,
    val bubble3: NeonImageView,
    val cocktail: NeonImageView,
    val cocktailLemon: NeonImageView,
    val cocktailLiquid: NeonImageView,
    val deco1: NeonImageView,
    val deco2: NeonImageView,
    val deco3: NeonImageView,
    val deco4: NeonImageView,
    val decoBlue1: NeonImageView,
    val decoBlue2: NeonImageView,
    val decoBlue3: NeonImageView,
)
