/*
 * Maps each NeonMeta entry to a new neon character view built on the given context, so every call
 * returns a fresh view.
 */
package views

import android.content.Context
import android.view.View
import tech.solviria.clock.android.module.clock.neon.NeonMeta
import tech.solviria.clock.android.module.clock.neon.components.HamburgerView
import tech.solviria.clock.android.module.clock.neon.components.NeonBaoziView
import tech.solviria.clock.android.module.clock.neon.components.NeonCocktailView
import tech.solviria.clock.android.module.clock.neon.components.NoodlesView

/** Builds the neon character view of a [NeonMeta]; RANDOM picks one of the others. */
object ViewFactory {
    @JvmStatic
    fun create(meta: NeonMeta, context: Context): View = when (meta) {
        NeonMeta.HAMBURGER -> HamburgerView(context)
        NeonMeta.NOODLES -> NoodlesView(context)
        NeonMeta.BAOZI -> NeonBaoziView(context)
        NeonMeta.COCKTAIL -> NeonCocktailView(context)
        // The when has no else, so the enum has exactly these five entries; filtering out RANDOM
        // leaves four, and the one recursive call always lands on a concrete branch.
        NeonMeta.RANDOM -> create(NeonMeta.entries.filter { it != NeonMeta.RANDOM }.random(), context)
    }
}
