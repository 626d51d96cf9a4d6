/*
 * Maps a stored name to the GrowMeta constant with exactly that name, falling back to
 * CHALLENGE_276.
 */
package app.clock.grow

import tech.solviria.clock.android.module.clock.grow.GrowMeta

object GrowMetas {

    fun findMeta(type: String): GrowMeta {
        return GrowMeta.entries.find { it.name == type } ?: defaultMeta
    }

    val defaultMeta = GrowMeta.CHALLENGE_276
}
