/*
 * Supplies four fixed composable bodies for the timer panel, and each shared companion instance
 * picks one of them through its kind value. Two of them are 13 sp text labels read from string
 * resources, one is a full-width rounded background strip, and one is a full-width decorative
 * image. Each invocation takes the composer as its second argument, and the text kinds also read
 * change flags from the third. The first argument is never read, and the call always returns Unit.
 */
package tech.solviria.clock.android.module.toolbox

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import assets.painterResource
import resources.StringResources
import units.TextUnits as u1
import tech.solviria.mdclock_android.R

class TimerPanelLambda(
    @JvmField val kind: Int,
) : Function3<Any?, Any?, Any?, Any?> {
    /**
     * The companion only builds kinds 0 to 3, so each body is shared rather than allocated per
     * use. Any other kind value falls into the image branch.
     */
    companion object {
        @JvmField val addTimeItem = TimerPanelLambda(0)

        @JvmField val countdownItem = TimerPanelLambda(1)

        @JvmField val animatedPanelBackground = TimerPanelLambda(2)

        @JvmField val decoImagePanel = TimerPanelLambda(3)
    }

    override fun invoke(
        p1: Any?,
        p2: Any?,
        p3: Any?,
    ): Any {
        when (kind) {
            // The "add time" label. It is emitted with default modifier and colour, and the
            // remaining text options are left null.
            0 -> {
                val composer = p2 as androidx.compose.runtime.Composer
                val intVal = (p3 as Number).toInt()
                // The label is re-emitted unless the flags report no change and the composer is
                // able to skip. In that case the previous output is kept as it is.
                if ((intVal and 0x51) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    (TextSlot as ComposableLambda).invoke(
                        StringResources.stringResource(composer, R.string.tool_timer_addtime),
                        Modifier,
                        Color.Unspecified,
                        u1.sp(13),
                        null,
                        null,
                        null,
                        composer,
                        0,
                    )
                }
            }

            // The countdown label, built in the same way and with the same skip rule as kind 0.
            // Only the string resource differs.
            1 -> {
                val composer = p2 as androidx.compose.runtime.Composer
                val intVal = (p3 as Number).toInt()
                if ((intVal and 0x51) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    (TextSlot as ComposableLambda).invoke(
                        StringResources.stringResource(composer, R.string.tool_timer_countdown),
                        Modifier,
                        Color.Unspecified,
                        u1.sp(13),
                        null,
                        null,
                        null,
                        composer,
                        0,
                    )
                }
            }

            2 -> {
                // Kinds 2 and 3 read no flags, so they emit on every invocation. Here the clip to
                // CircleShape comes before the rectangular background, so the background takes the
                // clip's fully rounded ends across the whole width.
                val composer = p2 as androidx.compose.runtime.Composer
                (BoxSlot as ComposableLambda).invoke(
                    Modifier.fillMaxWidth(1.0f).clip(
                            CircleShape,
                        ).background(
                        Color(4282082784L),
                        RectangleShape,
                    ),
                    composer,
                    0,
                )
            }

            else -> {
                // Every kind other than 0, 1 and 2 lands here. It draws the decoration image
                // stretched to full width.
                val composer = p2 as androidx.compose.runtime.Composer
                (ImageSlot as ComposableLambda).invoke(
                    painterResource(composer, R.drawable.img_timer_deco_inside),
                    Modifier.fillMaxWidth(1.0f),
                    null,
                    composer,
                    0,
                )
            }
        }
        return Unit
    }
}
