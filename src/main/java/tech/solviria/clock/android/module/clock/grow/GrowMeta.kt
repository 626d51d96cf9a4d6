package tech.solviria.clock.android.module.clock.grow

import tech.solviria.mdclock_android.R

/**
 * The Grow face's challenge badges: the badge image and the colours the face takes while it is
 * picked (one background colour, or several for a gradient, and the tint of the small icons).
 */
enum class GrowMeta(
    val src: Int,
    val backgroundColors: List<Long>,
    val tintColor: Long,
) {
    RANDOM(R.drawable.img_grow_badge_276, listOf(0xFF616161), 0xFFE0E0E0),
    CHALLENGE_276(R.drawable.img_grow_badge_276, listOf(0xFF2E7D32), 0xFFA5D6A7),
    CHALLENGE_100(R.drawable.img_grow_badge_100, listOf(0xFF1565C0, 0xFF42A5F5), 0xFFBBDEFB),
    CHALLENGE_21(R.drawable.img_grow_badge_21, listOf(0xFFEF6C00), 0xFFFFE0B2),
}
