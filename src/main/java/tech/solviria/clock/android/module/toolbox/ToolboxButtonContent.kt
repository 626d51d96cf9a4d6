/*
 * Composable lambda that draws an IconLabelButton from the values it captured, so the button can
 * be drawn again later with the same arguments.
 */
package tech.solviria.clock.android.module.toolbox

import androidx.compose.runtime.Composer as i_2
import androidx.compose.ui.graphics.painter.Painter as b_2
import androidx.compose.ui.Modifier as n_2

class ToolboxButtonContent(
    val text: String,
    val icon: b_2,
    val onClick: () -> Unit,
    val enabled: Boolean,
    val modifier: n_2?,
    val changed: Int,
    val defaultBits: Int
) : (i_2, Int) -> Unit {
    override fun invoke(composer: i_2, flags: Int) {
        // The low bit of the captured changed value is set before it goes through
        // updateChangedFlags; the flags passed to invoke are not used.
        val resolved = updateChangedFlags(changed or 1)
        IconLabelButton(
            text,
            icon,
            onClick,
            enabled,
            modifier,
            composer,
            resolved,
            defaultBits
        )
    }
}
