package tech.solviria.mdclock_android.databinding

import tech.solviria.clock.android.module.clock.neon.NeonImageView

/** The lights of layout_clock_neon_baozi. */
class LayoutClockNeonBaoziBinding(
    val baozi: NeonImageView,
    val baoziDeco1: NeonImageView,
    val baoziDeco2: NeonImageView,
    val baoziDeco3: NeonImageView,
    val baoziZl: NeonImageView,
    val deco2: NeonImageView,
    val deco3: NeonImageView,
    val deco5: NeonImageView,
)
