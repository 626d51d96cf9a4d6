package tech.solviria.clock.android.module.toolbox

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.selection.selectable
import androidx.compose.ui.Alignment
import androidx.compose.ui.semantics.Role


import androidx.compose.runtime.Composer as i_2

/**
 * Emits one layout node made selectable with role 4 and fills it with content.
 */
class SelectableRow(
    val modifier: androidx.compose.ui.Modifier,
    val selected: Boolean,
    val interactionSource: androidx.compose.foundation.interaction.MutableInteractionSource?,
    val enabled: Boolean,
    val onClick: () -> Unit,
    content: androidx.compose.runtime.internal.ComposableLambda
) : Function2<i_2, Int, Unit> {
    val content: Function3<*, *, *, *> = content

    override fun invoke(composer: i_2, changed: Int) {
        if (changed and 0xb == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val role = Role.Tab
            val selectableModifier =
                modifier.selectable(selected, interactionSource, null, enabled, role, onClick)
            val verticalAlignment = Alignment.CenterHorizontally
            val measurePolicy =
                RowColumnPolicies.column(Arrangement.Center, verticalAlignment)
            val composerImpl = composer
            emitLayout(composerImpl, selectableModifier, measurePolicy, 9072301) { composerImpl, _ ->
            // content runs inside the layout node.
            (content as androidx.compose.runtime.internal.ComposableLambda).invoke(ToolboxColumnScope, composer, 6)
            }
        }
    }
}
