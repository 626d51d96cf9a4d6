package tech.solviria.clock.android.module.clock.neon

import tech.solviria.mdclock_android.R

enum class NeonMeta(val bizName: String, val preview: Int) {
    HAMBURGER("hamburger", R.drawable.neon_preview_hamburger),
    NOODLES("noodles", R.drawable.neon_preview_noodles),
    BAOZI("baozi", R.drawable.neon_preview_baozi),
    COCKTAIL("cocktail", R.drawable.neon_preview_cocktail),
    RANDOM("random", R.drawable.neon_preview_random);

    val identity: String get() = bizName

    companion object {
        @JvmField
        val DEFAULT = HAMBURGER

        @JvmStatic
        fun findByBizName(bizName: String): NeonMeta = NeonMetaFinder.findByBizName(bizName)
    }
}
