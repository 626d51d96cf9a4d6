package tech.solviria.clock.android.module.clock.neon.components

import tech.solviria.clock.android.module.clock.neon.NeonImageView

/** The parts of layout_clock_neon_noodle that toggleNoodles swaps. */
class NeonNoodleViews {
    lateinit var chopstick1: NeonImageView
    lateinit var chopstick2: NeonImageView
    lateinit var noodle2: NeonImageView
}
