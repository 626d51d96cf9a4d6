/*
 * Restart block that calls again clickableRow (index 0), clickableCard (index 1) or panel (any
 * other index) with the stored modifier, captured value and changed; it ignores the flags it
 * receives.
 */
package app.ui

import androidx.compose.foundation.layout.h0_2
import androidx.compose.runtime.c_2
import androidx.compose.runtime.i_2
import androidx.compose.ui.n_2
import app.components.clickableCard
import app.components.clickableRow
import app.components.panel

// index selects which composable this restart block calls again
class ActionLambda(
    private val modifier: n_2,
    private val captured: Any,
    private val changed: Int,
    private val index: Int
) : (i_2, Int) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: i_2, flags: Int) {
        // Each branch sets the lowest bit of changed before passing it through c_2.Z; captured
        // must match the branch's cast.
        when (index) {
            0 -> clickableRow(modifier, captured as () -> Unit, composer, c_2.Z(changed or 1))
            1 -> clickableCard(modifier, captured as () -> Unit, composer, c_2.Z(changed or 1))
            else -> panel(modifier, captured as h0_2, composer, c_2.Z(changed or 1))
        }
    }
}
