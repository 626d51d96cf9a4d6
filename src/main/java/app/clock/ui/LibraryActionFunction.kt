/*
 * Picks one lambda body per kind on each invoke, through a when on kind. Kinds 3, 6, 7 and 14 cast
 * the argument and return an r_2 result. Kinds 8 and 9 pass a count and an item to h_2.n, and
 * kinds 10 to 13 configure a style; both groups return Unit. Any other kind throws
 * IllegalArgumentException.
 */
package app.clock.ui

import tech.solviria.clock.android.module.toolbox.ToolboxLists

/**
 * The kinds of ActionFunction that are copies of Compose (AnimatedContent transitions, lazy list
 * items) and Haze style lambdas under shrunk names. No app code creates them.
 */
class LibraryActionFunction(@JvmField val kind: Int) : Function1<Any?, Any> {
    /**
     * An argument of the wrong type for its kind fails the cast before any call is made.
     */
    override fun invoke(p1: Any?): Any =
        when (kind) {
            // The cast only checks the argument; both calls get null and 3 and never use it.
            3 -> (p1 as androidx.compose.animation.g<*>).let { androidx.compose.animation.r_2(androidx.compose.animation.w_2.a(null, 3), androidx.compose.animation.w_2.b(null, 3)) }
            // impl.e() picks the pairing: true puts g.a(impl) first with a fixed w_2.b second,
            // false puts a fixed w_2.a first with g.b(impl) second.
            6 -> (p1 as androidx.compose.animation.g<*>).let { scope ->
                val impl = scope as androidx.compose.animation.j_2<*>
                if (impl.e() as Boolean) {
                    androidx.compose.animation.r_2(androidx.compose.animation.g.a(impl), androidx.compose.animation.w_2.b(null, 3))
                } else androidx.compose.animation.r_2(androidx.compose.animation.w_2.a(null, 3), androidx.compose.animation.g.b(impl))
            }
            // Same body as kind 6.
            7 -> (p1 as androidx.compose.animation.g<*>).let { scope ->
                val impl = scope as androidx.compose.animation.j_2<*>
                if (impl.e() as Boolean) {
                    androidx.compose.animation.r_2(androidx.compose.animation.g.a(impl), androidx.compose.animation.w_2.b(null, 3))
                } else androidx.compose.animation.r_2(androidx.compose.animation.w_2.a(null, 3), androidx.compose.animation.g.b(impl))
            }
            // Passes 241 and ToolboxLists.longRangeItem; kind 9 passes 60 and shortRangeItem the
            // same way.
            8 -> (p1 as androidx.compose.foundation.lazy.h_2).let { list -> androidx.compose.foundation.lazy.h_2.n(list, 241, ToolboxLists.longRangeItem); Unit }
            9 -> (p1 as androidx.compose.foundation.lazy.h_2).let { list -> androidx.compose.foundation.lazy.h_2.n(list, 60, ToolboxLists.shortRangeItem); Unit }
            // Calls I0, J0, L0 and K0 on the style in that order; kinds 10 to 13 run the same
            // sequence with the same constants.
            10 -> (p1 as ma.g).let { style -> style.I0(androidx.compose.ui.graphics.e0_2.c(4293061364L)); style.J0(1); style.L0(listOf(ma.s_2(androidx.compose.ui.graphics.e0_2.c(3017992948L), 3))); style.K0(); Unit }
            11 -> (p1 as ma.g).let { style -> style.I0(androidx.compose.ui.graphics.e0_2.c(4293061364L)); style.J0(1); style.L0(listOf(ma.s_2(androidx.compose.ui.graphics.e0_2.c(3017992948L), 3))); style.K0(); Unit }
            12 -> (p1 as ma.g).let { style -> style.I0(androidx.compose.ui.graphics.e0_2.c(4293061364L)); style.J0(1); style.L0(listOf(ma.s_2(androidx.compose.ui.graphics.e0_2.c(3017992948L), 3))); style.K0(); Unit }
            13 -> (p1 as ma.g).let { style -> style.I0(androidx.compose.ui.graphics.e0_2.c(4293061364L)); style.J0(1); style.L0(listOf(ma.s_2(androidx.compose.ui.graphics.e0_2.c(3017992948L), 3))); style.K0(); Unit }
            // Ignores its argument after the cast. Two b_2.n values built with 220 and 90 make the
            // first argument, and one built with 90 and 0 makes the second.
            14 -> (p1 as androidx.compose.animation.g<*>).let {
                androidx.compose.animation.r_2(
                    androidx.compose.animation.w_2.a(androidx.compose.animation.core.b_2.n(220, 90, null, 4), 2)
                        .a(androidx.compose.animation.w_2.c(androidx.compose.animation.core.b_2.n(220, 90, null, 4), 0.8f, 4)),
                    androidx.compose.animation.w_2.b(androidx.compose.animation.core.b_2.n(90, 0, null, 6), 2)
                )
            }
            else -> throw IllegalArgumentException("Unknown LibraryActionFunction kind $kind")
        }
}
