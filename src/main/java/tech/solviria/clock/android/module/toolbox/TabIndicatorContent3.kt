package tech.solviria.clock.android.module.toolbox

/**
 * Indicator for the selected tab. indicatorIndex must be a valid index into the tab position list,
 * or get throws.
 */
class TabIndicatorContent3(val indicatorIndex: Int) : xa.c_2 {
    override fun invoke(o: Any?, o1: Any?, o2: Any?): Any? {
        val tabPositions = o as List<*>
        val composer = o1 as androidx.compose.runtime.i_2
        (o2 as Number).toInt()
        val modifierCompanion = androidx.compose.ui.k_2.a
        val currentTabPosition = tabPositions[indicatorIndex] as TabPosition

        val indicatorModifier = androidx.compose.foundation.layout.n_2.o(
            0.0f,
            6,
            1,
            androidx.compose.foundation.layout.p0_2.b(
                androidx.compose.ui.j_2.b(
                    modifierCompanion,
                    androidx.compose.ui.platform.g1.a,
                    ToolboxLambda(0, currentTabPosition)
                ).o(androidx.compose.foundation.layout.p0_2.a),
                1.0f
            )
        )
        val shadowColor = androidx.compose.ui.graphics.e0_2.c(4290823884L)
        val shadowOffset = 2f
        // blurRadius is shared by the shadow and the highlight, so changing it alters both.
        val blurRadius = 15f

        // The shadow is applied before the fill and the highlight after it. Reordering these calls
        // changes which layer wraps which.
        val filledModifier = androidx.compose.foundation.d_2.d(
            androidx.compose.ui.draw.f.b(
                q4.a_2.f(indicatorModifier, shadowColor, blurRadius, 4, shadowOffset, shadowOffset),
                r.e.a
            ),
            androidx.compose.ui.graphics.e0_2.c(4293587191L),
            androidx.compose.ui.graphics.e0_2.a
        )
        val highlightColor = androidx.compose.ui.graphics.e0_2.c(2583691263L)
        val highlightWidth = 0.5f

        androidx.compose.foundation.layout.j_2.a(
            q4.a_2.g(filledModifier, highlightColor, blurRadius, highlightWidth, highlightWidth, highlightWidth),
            composer,
            0
        )
        return Unit
    }
}
