package tech.solviria.clock.android.module.toolbox

import androidx.compose.runtime.internal.a_2
import androidx.compose.ui.layout.d0_2
import androidx.compose.ui.layout.g0_2
import androidx.compose.ui.layout.o0_2
import androidx.compose.ui.layout.v0_2
import xa.c_2

/**
 * Measures a row of tabs that all share one height. The row's width is the sum of the tab widths
 * plus one tabSpacing at each end, with no spacing between tabs.
 */
class TabRowMeasure(
    tabSpacing: Float,
    tabs: a_2,
    indicator: a_2,
    tabContent: Function2<*, *, *>,
) : Function2<Any?, Any?, Any?> {
    @JvmField val tabSpacing: Float = tabSpacing
    @JvmField val tabs: Function2<*, *, *> = tabs
    @JvmField val tabContent: Function2<*, *, *> = tabContent
    @JvmField val indicator: c_2 = indicator

    override fun invoke(
        p1: Any?,
        p2: Any?,
    ): Any? {
        val scope: v0_2 = p1 as v0_2
        val constraints: p0.a_2 = p2 as p0.a_2

        val minTabWidth = scope.Q(60f)
        val spacingPx = scope.Q(tabSpacing)
        val tabMeasurables = scope.s(TabSlots.Tabs, tabs)
        // With no tabs the height stays 0 and the row width is just the two end spacings.
        var maxTabHeight = 0
        for (i in 0 until tabMeasurables.size) {
            val child = tabMeasurables[i] as d0_2
            maxTabHeight = Math.max(maxTabHeight, child.d(Int.MAX_VALUE))
        }
        val tabHeight = maxTabHeight
        // Every tab gets a minimum width of minTabWidth and a height fixed at exactly tabHeight,
        // so shorter tabs are stretched to the tallest one.
        val finalConstraints = p0.a_2.a(constraints.a_4, minTabWidth, 0, tabHeight, tabHeight, 2)
        val placeablesList = ArrayList<o0_2>()
        val tabContentWidths = ArrayList<p0.e>()
        for (i in 0 until tabMeasurables.size) {
            val child = tabMeasurables[i] as d0_2
            val placeable = child.c(finalConstraints)
            // The recorded content width never exceeds the tab's placed width, because the smaller
            // of the two values is kept.
            val contentWidth = scope.q0(Math.min(child.I(placeable.b), placeable.a))
            placeablesList.add(placeable)
            tabContentWidths.add(p0.e(contentWidth))
        }
        // For example, a spacing of 16 px with tabs of 100 and 120 px gives 32 + 220 = 252 px.
        var totalWidth = spacingPx * 2
        val numTabs = placeablesList.size
        for (i in 0 until numTabs) {
            totalWidth += placeablesList[i].a
        }
        val totalWidthInt = totalWidth
        return g0_2.w(
            scope,
            totalWidthInt,
            tabHeight,
            TabRowPlacement(
                spacingPx,
                placeablesList,
                scope,
                tabContent,
                tabContentWidths,
                indicator as a_2,
                totalWidthInt,
                tabHeight,
                constraints,
            ),
        )
    }
}
