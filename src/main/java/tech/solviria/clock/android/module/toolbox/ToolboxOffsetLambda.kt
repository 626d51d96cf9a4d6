/*
 * Computes an integer pixel position anchored to edges of a rectangle, and caseIndex picks which
 * edges and which dp offsets apply. Every dp amount is rounded to pixels separately through the
 * supplied Density, and rectangle edges are truncated toward zero by toInt.
 */
package tech.solviria.clock.android.module.toolbox

import androidx.compose.ui.unit.dp

class ToolboxOffsetLambda(
    val bounds: androidx.compose.ui.geometry.Rect,
    val caseIndex: Int,
) : Function1<androidx.compose.ui.unit.Density, androidx.compose.ui.unit.IntOffset> {
    override fun invoke(offsetScope: androidx.compose.ui.unit.Density): androidx.compose.ui.unit.IntOffset =
        when (caseIndex) {
            // Case 0 places the point left of the right edge and below the top edge.
            0 ->
                androidx.compose.ui.unit.IntOffset(
                        bounds.right.toInt() - offsetScope.run { 49.dp.roundToPx() },
                        bounds.top.toInt() + offsetScope.run { 120.dp.roundToPx() },
                )

            // The two dp terms are rounded apart: at density 2 that is +40 − 308, so x lands 268px
            // left of the left edge.
            1 ->
                androidx.compose.ui.unit.IntOffset(
                        bounds.left.toInt() + offsetScope.run { 20.dp.roundToPx() } - offsetScope.run { 154.dp.roundToPx() },
                        bounds.bottom.toInt() - offsetScope.run { 30.dp.roundToPx() },
                )

            2 -> {
                // Both coordinates are pulled back by the same inset
                val inset = offsetScope.run { 237.dp.roundToPx() }
                androidx.compose.ui.unit.IntOffset(
                        bounds.left.toInt() + offsetScope.run { 112.dp.roundToPx() } - inset,
                        bounds.top.toInt() + offsetScope.run { 102.dp.roundToPx() } - inset,
                )
            }

            else ->
                androidx.compose.ui.unit.IntOffset(
                        bounds.right.toInt() - offsetScope.run { 40.dp.roundToPx() },
                        bounds.top.toInt() + offsetScope.run { 102.dp.roundToPx() } - offsetScope.run { 237.dp.roundToPx() },
                )
        }
}
