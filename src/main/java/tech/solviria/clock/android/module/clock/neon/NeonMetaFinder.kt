/*
 * Maps a bizName to its NeonMeta entry, returning DEFAULT when no entry matches.
 */
package tech.solviria.clock.android.module.clock.neon

object NeonMetaFinder {
    @JvmStatic
    fun findByBizName(bizName: String): NeonMeta {
        return NeonMeta.entries.firstOrNull { it.bizName == bizName }
            ?: NeonMeta.DEFAULT
    }
}
