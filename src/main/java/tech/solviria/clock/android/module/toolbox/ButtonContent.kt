/*
 * Holds every argument of one SelectableCard call so the call can be repeated from just a composer
 * and a flags value. Invoke ignores its own changed argument and passes the stored flags, with the
 * low bit set, through updateChangedFlags.
 */
package tech.solviria.clock.android.module.toolbox

import androidx.compose.runtime.Composer as i_2

class ButtonContent(
    val enabled: Boolean,
    val onClick: () -> Unit,
    val modifier: androidx.compose.ui.Modifier,
    val selected: Boolean,
    val activeColor: Long,
    val inactiveColor: Long,
    val interactionSource: androidx.compose.foundation.interaction.MutableInteractionSource?,
    content: androidx.compose.runtime.internal.ComposableLambda,
    val changedFlags: Int
) : Function2<i_2, Int, Unit> {
    /**
     * Held under a wider function type and cast back to ComposableLambda on every invoke.
     */
    val content: Function3<*, *, *, *> = content

    override fun invoke(composer: i_2, changed: Int) {
        val updatedFlags = updateChangedFlags(changedFlags or 1)
        SelectableCard(
            enabled, onClick, modifier, selected, activeColor, inactiveColor, interactionSource,
            content as androidx.compose.runtime.internal.ComposableLambda, composer, updatedFlags,
        )
    }
}
