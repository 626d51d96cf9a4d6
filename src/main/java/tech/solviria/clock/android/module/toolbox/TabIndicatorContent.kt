/*
 * Captures the full argument list of a ToolboxTabRow call so the call can be repeated from only a
 * composer. Invoke discards its changed argument and passes the stored flags, with the low bit
 * set, through updateChangedFlags.
 */
package tech.solviria.clock.android.module.toolbox

import androidx.compose.runtime.Composer as i_2

class TabIndicatorContent(
    val selectedIndex: Int,
    indicator: androidx.compose.runtime.internal.ComposableLambda,
    val modifier: androidx.compose.ui.Modifier,
    val activeColor: Long,
    val inactiveColor: Long,
    val indicatorHeight: Float,
    val content: Function2<i_2, Int, Unit>,
    tabs: androidx.compose.runtime.internal.ComposableLambda,
    val changedFlags: Int
) : Function2<i_2, Int, Unit> {
    /**
     * indicator and tabs are held under wider function types and cast back to ComposableLambda on
     * each call.
     */
    val indicator: Function3<*, *, *, *> = indicator
    val tabs: Function2<*, *, *> = tabs

    override fun invoke(composer: i_2, changed: Int) {
        val updatedFlags = updateChangedFlags(changedFlags or 1)
        ToolboxTabRow(
            selectedIndex, indicator as androidx.compose.runtime.internal.ComposableLambda, modifier, activeColor, inactiveColor,
            indicatorHeight, content, tabs as androidx.compose.runtime.internal.ComposableLambda, composer, updatedFlags,
        )
    }
}
