/*
 * Re-enters one of three composables with the arguments it captured, chosen by kind. Kind 0 calls
 * AddTimerIndicatorItem, 1 calls SecondsIndicatorRow, and any other value calls
 * TimerFinishSheetContent. subject and extra are cast to that composable's parameter types, so a
 * mismatched pairing fails with a ClassCastException.
 */
package tech.solviria.clock.android.module.toolbox

import kotlin.Unit

class ComposeSlotLambda(
    val changedFlags: Int,
    val kind: Int,
    val subject: Any?,
    val extra: Any?,
) : Function2<androidx.compose.runtime.Composer, Int, Unit> {
    override fun invoke(
        p1: androidx.compose.runtime.Composer,
        p2: Int,
    ) {
        when (kind) {
            0 -> {
                val item = subject as AddTimerIndicatorItemState
                val modifier = extra as androidx.compose.ui.Modifier
                // Every branch builds its flags the same way, ORing 0x1 into the captured
                // changedFlags before updateChangedFlags.
                val resumedChanged = updateChangedFlags(changedFlags or 0x1)
                tech.solviria.clock.android.module.toolbox.AddTimerIndicatorItem(item, modifier, p1, resumedChanged)
            }
            1 -> {
                // The cast to Long? lets a null subject through, so SecondsIndicatorRow can
                // receive null.
                val selectedIndex = subject as Long?
                val modifier = extra as androidx.compose.ui.Modifier
                val resumedChanged = updateChangedFlags(changedFlags or 0x1)
                tech.solviria.clock.android.module.toolbox.SecondsIndicatorRow(selectedIndex, modifier, p1, resumedChanged)
            }
            else -> {
                val info = subject as TimerFinishInfo
                val notify = extra as ResetFlagAction
                val resumedChanged = updateChangedFlags(changedFlags or 0x1)
                tech.solviria.clock.android.module.toolbox.TimerFinishSheetContent(info, notify, p1, resumedChanged)
            }
        }
    }
}
