/*
 * Gives code that holds a Composer the navigation-bar insets and their bottom padding. Each call
 * runs a stored composable lambda through callComposable.
 */
package insets

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import tech.solviria.clock.android.module.toolbox.callComposable

/** Window insets read from Composer-level code, in dp. */
object InsetPadding {
    private val navigationBarsSlot: @Composable () -> WindowInsets = { WindowInsets.navigationBars }
    private val bottomSlot: @Composable (WindowInsets) -> Float = { it.asPaddingValues().calculateBottomPadding().value }

    fun navigationBars(composer: Composer): WindowInsets = navigationBarsSlot.callComposable(composer)

    /**
     * The result is the bottom padding's dp amount as a Float, not pixels.
     */
    fun calculateBottomPadding(insets: WindowInsets, composer: Composer): Float = bottomSlot.callComposable(insets, composer)
}
