/*
 * Places a tab row's children during layout. It walks the measured tabs to build each TabPosition
 * from a running left offset. It then subcomposes the indicator with those positions, measures it
 * at exactly the row size and places it at the origin. Next it places every tab at its left edge,
 * and last it subcomposes the divider and pins it to the row's bottom. The indicator is placed
 * before the tabs, so the tabs are drawn above it.
 */
package tech.solviria.clock.android.module.toolbox

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp

class TabRowLayoutBlock(
    val tabLeadingPadding: Int,
    tabPlaceables: ArrayList<androidx.compose.ui.layout.Placeable>,
    val measureScope: androidx.compose.ui.layout.SubcomposeMeasureScope,
    val dividerContent: Function2<androidx.compose.runtime.Composer, Int, Unit>,
    tabContentWidths: ArrayList<Dp>,
    indicator: androidx.compose.runtime.internal.ComposableLambda,
    val tabRowWidth: Int,
    val tabRowHeight: Int,
    val constraints: Constraints,
) : (androidx.compose.ui.layout.Placeable.PlacementScope) -> Unit {
    val tabPlaceables: List<androidx.compose.ui.layout.Placeable> = tabPlaceables
    val tabContentWidths: List<Dp> = tabContentWidths
    val indicator: Function3<*, *, *, *> = indicator

    override fun invoke(layoutScope: androidx.compose.ui.layout.Placeable.PlacementScope) {
        val tabPositions = ArrayList<TabPosition>()
        // Offsets are in pixels and start at tabLeadingPadding; each tab's left is the padding
        // plus all earlier widths. For example, padding 16 with widths 100, 120 and 80 gives lefts
        // of 16, 116 and 236.
        var leadingOffset = tabLeadingPadding

        for (index in 0 until tabPlaceables.size) {
            val placeable = tabPlaceables[index]
            // left and width are converted from pixels to dp, while the content width is taken as
            // is from tabContentWidths. That list needs at least as many entries as there are
            // tabs.
            tabPositions.add(TabPosition(
                measureScope.run { leadingOffset.toDp() }.value,
                measureScope.run { placeable.width.toDp() }.value,
                tabContentWidths[index].value
            ))

            leadingOffset += placeable.width
        }

        // Tab positions are only known at this point, so the indicator is subcomposed during
        // placement. The wrapper passes the positions to the indicator lambda.
        val indicatorMeasurables = measureScope.subcompose(TabSlots.Indicator, androidx.compose.runtime.internal.composableLambdaInstance(
            -466153865,
            true,
            TabIndicatorContent3Wrapper(indicator as androidx.compose.runtime.internal.ComposableLambda, tabPositions)
        ) as @Composable () -> Unit)

        // The indicator is measured to fill the whole tab row
        for (measurable in indicatorMeasurables) {
            // Rejects negative row sizes before exact Constraints are built from them.
            if (tabRowWidth < 0 || tabRowHeight < 0) {
                throw IllegalArgumentException("width($tabRowWidth) and height($tabRowHeight) must be >= 0")
                throw NullPointerException()
            }
            val indicatorPlaceable = (measurable as androidx.compose.ui.layout.Measurable).measure(
                Constraints(tabRowWidth, tabRowWidth, tabRowHeight, tabRowHeight)
            )

            layoutScope.run { indicatorPlaceable.place(0, 0) }
        }

        for (index in 0 until tabPlaceables.size) {
            layoutScope.run {
                // roundToPx turns the stored dp left back into pixels for placement.
                tabPlaceables[index].place(
                measureScope.run { Dp(tabPositions[index].left).roundToPx() },
                0
            ) }
        }

        @Suppress("UNCHECKED_CAST")
        val dividerMeasurables = measureScope.subcompose(TabSlots.Divider, dividerContent as @Composable () -> Unit)

        for (measurable in dividerMeasurables) {
            // The divider gets exactly the row width and any height up to the incoming maximum,
            // and is then placed flush with the bottom. For example, a 1 px divider in a 48 px row
            // is placed at y 47.
            val spacing = (measurable as androidx.compose.ui.layout.Measurable).measure(
                constraints.copy(minWidth = tabRowWidth, maxWidth = tabRowWidth, minHeight = 0)
            )

            layoutScope.run { spacing.place(0, tabRowHeight - spacing.height) }
        }
    }
}
