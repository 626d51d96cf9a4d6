/*
 * Dispatches on functionId between two composable bodies that share one Function3 shape. Function
 * 0 turns the captured TabPosition into an indicator modifier whose offset and width animate
 * toward that tab over 250 ms with FastOutSlowIn easing. Any other id draws a stop button in a
 * lazy list item, wrapping the captured callback in a remembered ConfirmActionLambda.
 * TabIndicatorContent3 uses function 0 through Modifier.composed.
 */
package tech.solviria.clock.android.module.toolbox

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.ui.Alignment
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import androidx.compose.runtime.State
import tech.solviria.clock.android.module.ConfirmActionLambda
import tech.solviria.mdclock_android.R

class ToolboxLambda(val functionId: Int, val capturedData: Any) : Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(first: Any?, second: Any?, flags: Any?): Any? {
        // Any id other than 0 goes to the stop-button branch, and capturedData must then be a
        // Function0.
        when (functionId) {
            0 -> {
                val modifier = first as androidx.compose.ui.Modifier
                val composer = second as androidx.compose.runtime.Composer
                (flags as Number).toInt()
                val composerImpl = composer
                composerImpl.startReplaceGroup(526603377)

                val tabPosition = capturedData as TabPosition
                val targetWidth = tabPosition.width
                // Width and offset use identical 250 ms zero-delay tweens, so both edges of the
                // indicator move together when the selected tab changes.
                val easing = FastOutSlowInEasing
                val animatedWidth: State<Dp> = AnimateDpSlot.callComposable(
                    Dp(targetWidth),
                    tween<Dp>(250, 0, easing),
                    composerImpl,
                )
                val offsetSpec = tween<Dp>(250, 0, easing)
                val animatedOffset: State<Dp> = AnimateDpSlot.callComposable(Dp(tabPosition.left), offsetSpec, composerImpl)
                // fillMaxWidth followed by wrapContentSize(BottomStart, unbounded false) lets the
                // indicator keep its own width while anchored at the row's start. Offsets are
                // therefore measured from the row's left edge, matching TabPosition.left.
                val alignedModifier = modifier.then(androidx.compose.ui.Modifier.fillMaxWidth()).wrapContentSize(
                    Alignment.BottomStart,
                    false
                )
                // The box is shifted by the animated left and then sized. For example, a tab at
                // left 96 dp with width 120 dp ends with the indicator spanning 96 to 216 dp once
                // both animations settle.
                val indicatorModifier = alignedModifier.offset(x = (animatedOffset.value as Dp).value.dp).width(
                    (animatedWidth.value as Dp).value.dp
                )
                composerImpl.endReplaceGroup()
                return indicatorModifier
            }

            else -> {
                val itemScope = first as androidx.compose.foundation.lazy.LazyItemScope
                val composer = second as androidx.compose.runtime.Composer
                // Uses the same generated skip check as the scene content: the body is skipped
                // only when itemScope is reported unchanged and the composer is skipping.
                val changed = (flags as Number).toInt()

                // Skip when the item scope is unchanged and the composer allows skipping
                if (((if ((changed and 0xe) == 0) changed or (if (composer.changed(itemScope)) 4 else 2) else changed) and 0x5b) == 18 &&
                    composer.skipping
                ) {
                    composer.skipToGroupEnd()
                } else {
                    val label = resources.StringResources.stringResource(composer, R.string.tool_timer_button_stop)
                    val icon = assets.painterResource(composer, R.drawable.stop_28)
                    val composerImpl = composer
                    composerImpl.startReplaceGroup(-595129328)
                    val onStop = capturedData as Function0<*>
                    val stopChanged = composerImpl.changed(onStop)
                    var stopAction = composerImpl.rememberedValue()
                    // The click handler is rebuilt only when the captured onStop changes, so
                    // ToolActionButton gets the same onClick instance otherwise.
                    if (stopChanged || stopAction === androidx.compose.runtime.Composer.Empty) {
                        stopAction = ConfirmActionLambda(onStop, 11)
                        composerImpl.updateRememberedValue(stopAction)
                    }
                    val onClick = stopAction as Function0<*>
                    composerImpl.endReplaceGroup()
                    ToolActionButton(label, icon, onClick, false, animateItemModifier(itemScope), composerImpl, 64, 8)
                }
                return Unit
            }
        }
    }
}
