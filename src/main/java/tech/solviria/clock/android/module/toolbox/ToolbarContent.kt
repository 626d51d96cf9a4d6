/*
 * Stores the arguments of an AnimatedColorSurface call so the call can be repeated from a composer
 * alone. Invoke ignores its changed argument and casts content back to ComposableLambda. It passes
 * the stored flags, with the low bit set, through updateChangedFlags.
 */
package tech.solviria.clock.android.module.toolbox

import androidx.compose.runtime.Composer as i_2

class ToolbarContent(
    val activeColor: Long,
    val inactiveColor: Long,
    val selected: Boolean,
    content: androidx.compose.runtime.internal.ComposableLambda,
    val changedFlags: Int
) : Function2<i_2, Int, Unit> {
    val content: Function2<*, *, *> = content

    override fun invoke(composer: i_2, changed: Int) {
        val updatedFlags = updateChangedFlags(changedFlags or 1)
        AnimatedColorSurface(
            activeColor, inactiveColor, selected, content as androidx.compose.runtime.internal.ComposableLambda, composer, updatedFlags,
        )
    }
}
