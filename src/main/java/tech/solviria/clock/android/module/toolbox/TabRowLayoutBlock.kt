package tech.solviria.clock.android.module.toolbox

/**
 * Places a tab row. Tabs go left to right starting at tabLeadingPadding, the indicator spans the
 * whole row, and dividers sit on the bottom edge.
 */
class TabRowLayoutBlock(
    val tabLeadingPadding: Int,
    tabPlaceables: ArrayList<androidx.compose.ui.layout.o0_2>,
    val measureScope: androidx.compose.ui.layout.v0_2,
    val dividerContent: Function2<androidx.compose.runtime.i_2, Int, Unit>,
    tabContentWidths: ArrayList<p0.e>,
    indicator: androidx.compose.runtime.internal.a_2,
    val tabRowWidth: Int,
    val tabRowHeight: Int,
    val constraints: p0.a_2,
) : (androidx.compose.ui.layout.n0_2) -> Unit {
    val tabPlaceables: List<androidx.compose.ui.layout.o0_2> = tabPlaceables
    /**
     * This list must have at least as many entries as tabPlaceables, because it is read by the
     * same index.
     */
    val tabContentWidths: List<p0.e> = tabContentWidths
    val indicator: xa.c_2 = indicator

    override fun invoke(layoutScope: androidx.compose.ui.layout.n0_2) {
        val tabPositions = ArrayList<TabPosition>()
        var leadingOffset = tabLeadingPadding

        // Each tab's left edge is tabLeadingPadding plus the widths of all earlier tabs. For
        // example, padding 16 with widths 100 and 120 gives left edges 16 and 116.
        for (index in 0 until tabPlaceables.size) {
            val placeable = tabPlaceables[index]
            tabPositions.add(TabPosition(
                measureScope.q0(leadingOffset),
                measureScope.q0(placeable.a),
                tabContentWidths[index].a
            ))

            leadingOffset += placeable.a
        }

        val indicatorMeasurables = measureScope.s(TabSlots.Indicator, androidx.compose.runtime.internal.a_2(
            -466153865,
            true,
            TabIndicatorContent3Wrapper(indicator as androidx.compose.runtime.internal.a_2, tabPositions)
        ))

        // The indicator is measured to fill the whole tab row
        for (measurable in indicatorMeasurables) {
            // A negative row width or height is rejected before any indicator is measured.
            if (tabRowWidth < 0 || tabRowHeight < 0) {
                a.a_2.k("width($tabRowWidth) and height($tabRowHeight) must be >= 0")
                throw NullPointerException()
            }
            val indicatorPlaceable = (measurable as androidx.compose.ui.layout.d0_2).c(
                z3.e.m(tabRowWidth, tabRowWidth, tabRowHeight, tabRowHeight)
            )

            androidx.compose.ui.layout.n0_2.f(layoutScope, indicatorPlaceable, 0, 0)
        }

        for (index in 0 until tabPlaceables.size) {
            androidx.compose.ui.layout.n0_2.f(
                layoutScope,
                tabPlaceables[index],
                measureScope.Q(tabPositions[index].left),
                0
            )
        }

        val dividerMeasurables = measureScope.s(TabSlots.Divider, dividerContent)

        for (measurable in dividerMeasurables) {
            val spacing = (measurable as androidx.compose.ui.layout.d0_2).c(
                p0.a_2.a(constraints.a_4, tabRowWidth, tabRowWidth, 0, 0, 0x8)
            )

            // Each divider is pinned to the bottom. With tabRowHeight 48 and a divider 1 high, it
            // is placed at y = 47.
            androidx.compose.ui.layout.n0_2.f(layoutScope, spacing, 0, tabRowHeight - spacing.b)
        }
    }
}
