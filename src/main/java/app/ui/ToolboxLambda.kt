/*
 * Restart block that calls label or TimerTypeSelector again with the stored arguments. Each public
 * constructor sets index together with the types of captured and callback, which keeps the casts
 * in invoke valid. The primary constructor is private, so callers cannot pair them another way.
 * Incoming flags are ignored, and changed gets its lowest bit set before c_2.Z.
 */
package app.ui

import androidx.compose.runtime.c_2
import androidx.compose.runtime.i_2
import androidx.compose.ui.n_2
import app.components.label
import tech.solviria.clock.android.module.toolbox.TimerType
import tech.solviria.clock.android.module.toolbox.TimerTypeSelector

// index selects which composable this restart block calls again
class ToolboxLambda private constructor(
    private val index: Int,
    private val captured: Any,
    private val modifier: n_2,
    private val callback: Function<Unit>,
    private val changed: Int
) : (i_2, Int) -> Unit {

    constructor(text: String, modifier: n_2, onClick: () -> Unit, changed: Int) :
        this(0, text, modifier, onClick, changed)

    constructor(currentType: TimerType, onSelect: (TimerType) -> Unit, modifier: n_2, changed: Int) :
        this(1, currentType, modifier, onSelect, changed)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: i_2, flags: Int) {
        when (index) {
            // label takes the modifier second, while TimerTypeSelector takes it third, after the
            // callback.
            0 -> label(captured as String, modifier, callback as () -> Unit, composer, c_2.Z(changed or 1))
            else -> TimerTypeSelector(
                captured as TimerType,
                callback as (TimerType) -> Unit,
                modifier,
                composer,
                c_2.Z(changed or 1)
            )
        }
    }
}
