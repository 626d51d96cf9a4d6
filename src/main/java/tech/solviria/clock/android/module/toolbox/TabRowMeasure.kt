/*
 * Measures a row of tabs inside a subcompose layout. All tabs are subcomposed once, and the
 * tallest intrinsic height becomes the row height. Each tab is then measured at that fixed height
 * with a 60 dp minimum width. The row width is the sum of the tab widths plus one spacing gap on
 * each side. Placement is handed to TabRowPlacement, together with each tab's content width and
 * the indicator.
 */
package tech.solviria.clock.android.module.toolbox

import androidx.compose.runtime.internal.ComposableLambda as a_2
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.layout.Measurable as d0_2
import androidx.compose.ui.layout.Placeable as o0_2
import androidx.compose.ui.layout.SubcomposeMeasureScope as v0_2
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp

class TabRowMeasure(
    tabSpacing: Float,
    tabs: a_2,
    indicator: a_2,
    tabContent: Function2<*, *, *>,
) : Function2<Any?, Any?, Any?> {
    /**
     * Spacing in dp, converted to pixels on every measure pass and counted twice in the row width.
     */
    @JvmField val tabSpacing: Float = tabSpacing
    @JvmField val tabs: Function2<*, *, *> = tabs
    @JvmField val tabContent: Function2<*, *, *> = tabContent
    @JvmField val indicator: Function3<*, *, *, *> = indicator

    override fun invoke(
        p1: Any?,
        p2: Any?,
    ): Any? {
        val scope: v0_2 = p1 as v0_2
        val constraints: Constraints = p2 as Constraints

        val minTabWidth = scope.run { Dp(60f).roundToPx() }
        val spacingPx = scope.run { Dp(tabSpacing).roundToPx() }
        @Suppress("UNCHECKED_CAST")
        val tabMeasurables = scope.subcompose(TabSlots.Tabs, tabs as @Composable () -> Unit)
        var maxTabHeight = 0
        for (i in 0 until tabMeasurables.size) {
            val child = tabMeasurables[i] as d0_2
            // Asking for height with unbounded width gives each tab's tallest natural height. With
            // no tabs the height stays 0 and the row is zero-high.
            maxTabHeight = Math.max(maxTabHeight, child.maxIntrinsicHeight(Int.MAX_VALUE))
        }
        val tabHeight = maxTabHeight
        val finalConstraints = constraints.copy(minWidth = minTabWidth, minHeight = tabHeight, maxHeight = tabHeight)
        val placeablesList = ArrayList<o0_2>()
        val tabContentWidths = ArrayList<Dp>()
        for (i in 0 until tabMeasurables.size) {
            val child = tabMeasurables[i] as d0_2
            val placeable = child.measure(finalConstraints)
            // The content width is the tab's minimum intrinsic width at its measured height,
            // capped by the measured width. This matters because the 60 dp minimum can make a tab
            // wider than its content.
            val contentWidth = scope.run { Math.min(child.minIntrinsicWidth(placeable.height), placeable.width).toDp() }
            placeablesList.add(placeable)
            tabContentWidths.add(contentWidth)
        }
        // Example: 16 dp spacing at density 2 is 32 px, so tabs of 120 and 150 px give 64 + 270 =
        // 334 px.
        var totalWidth = spacingPx * 2
        val numTabs = placeablesList.size
        for (i in 0 until numTabs) {
            totalWidth += placeablesList[i].width
        }
        val totalWidthInt = totalWidth
        return scope.layout(
            totalWidthInt,
            tabHeight,
            placementBlock = TabRowPlacement(
                spacingPx,
                placeablesList,
                scope,
                tabContent as Function2<Composer, Int, Unit>,
                tabContentWidths,
                indicator as a_2,
                totalWidthInt,
                tabHeight,
                constraints,
            ),
        )
    }
}
