/*
 * Wraps a call to AddTimerDisplay as a function of Composer and an int flag, so the display can be
 * passed where a composable lambda is expected. Size, status, millis, modifier and flags are
 * captured at construction and forwarded unchanged on each invocation.
 */
package tech.solviria.clock.android.module.toolbox

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

class AddTimerDisplayContent(
    private val size: Float,
    private val status: AddTimerStatus,
    private val millis: Long,
    private val modifier: Modifier,
    private val changed: Int
) : Function2<Composer, Int, Unit> {
    // The recomposition flags are taken from the captured value, not from the argument.
    override fun invoke(composer: Composer, changedArgument: Int) {
        AddTimerDisplay(
            size = size,
            status = status,
            millis = millis,
            modifier = modifier,
            composer = composer,
            changed = updateChangedFlags(changed or 1)
        )
    }
}
