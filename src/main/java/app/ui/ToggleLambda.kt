/*
 * Restart block that calls toggle again (index 0, with a (Boolean) -> Unit callback) or actionItem
 * (any other index, with a () -> Unit), passing the stored value and modifier. It ignores the
 * incoming flags and sets the lowest bit of changed.
 */
package app.ui

import androidx.compose.runtime.c_2
import androidx.compose.runtime.i_2
import androidx.compose.ui.n_2
import app.components.actionItem
import app.components.toggle

// index selects which composable this restart block calls again
class ToggleLambda(
    private val value: Boolean,
    private val modifier: n_2,
    private val callback: Function<Unit>,
    private val changed: Int,
    private val index: Int
) : (i_2, Int) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: i_2, flags: Int) {
        when (index) {
            0 -> toggle(value, modifier, callback as (Boolean) -> Unit, composer, c_2.Z(changed or 1))
            else -> actionItem(value, modifier, callback as () -> Unit, composer, c_2.Z(changed or 1))
        }
    }
}
