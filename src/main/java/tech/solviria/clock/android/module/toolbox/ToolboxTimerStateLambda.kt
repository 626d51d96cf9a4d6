/*
 * Returns the held list's first visible item index, read fresh on each call, whatever caseIndex
 * is.
 */
package tech.solviria.clock.android.module.toolbox

class ToolboxTimerStateLambda(
    val timerState: androidx.compose.foundation.lazy.LazyListState,
    val caseIndex: Int,
) : Function0<Any?> {
    override fun invoke(): Any? =
        when (caseIndex) {
            0 -> timerState.firstVisibleItemIndex
            else -> timerState.firstVisibleItemIndex
        }
}
