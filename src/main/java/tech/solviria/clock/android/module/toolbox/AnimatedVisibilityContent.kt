/*
 * Draws one of several decorations inside an animated-visibility block, chosen by kind and scaled
 * from baseSize with 264 as the reference size. Kinds 0 and 2 draw the pause icon at 20% opacity.
 * Kind 1 draws the same icon with a white tint, and kind 3 draws a GradientBox shifted to the
 * left. Any other kind builds a full-width circular modifier with a gradient border and two inset
 * shadows and passes it to BoxSlot.
 */
package tech.solviria.clock.android.module.toolbox

import kotlin.Pair
import kotlin.Unit

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp
import assets.painterResource
import modifiers.ModifierExtensions
import tech.solviria.mdclock_android.R

class AnimatedVisibilityContent(
    val kind: Int,
    val baseSize: Float,
) : Function3<androidx.compose.animation.AnimatedVisibilityScope, androidx.compose.runtime.Composer, Int, Unit> {
    override fun invoke(
        p1: androidx.compose.animation.AnimatedVisibilityScope,
        p2: androidx.compose.runtime.Composer,
        p3: Int,
    ) {
        when (kind) {
            // Both kinds give the icon a side of baseSize / 264 * 24 dp, so a baseSize of 264
            // gives 24 dp and 132 gives 12 dp. No color filter is passed, so the drawable keeps
            // its own colors.
            0, 2 ->
                (ImageSlot as ComposableLambda).invoke(
                    painterResource(p2, R.drawable.pause_28),
                    Modifier.alpha(0.2f).size(
                        (baseSize / 264f * 24).dp,
                    ),
                    null,
                    p2,
                    0,
                )
            // Size and opacity match kinds 0 and 2; only the white tint differs.
            1 -> {
                val painter = painterResource(p2, R.drawable.pause_28)
                val tintColor = Color.White
                // Blend-mode (mode 5, SrcIn) color filter.
                val colorFilter = ColorFilter.tint(tintColor, BlendMode.SrcIn)
                (ImageSlot as ComposableLambda).invoke(
                    painter,
                    Modifier.alpha(0.2f).size(
                        (baseSize / 264f * 24).dp,
                    ),
                    colorFilter,
                    p2,
                    0,
                )
            }
            3 -> {
                // With baseSize 264 the ratio is 1, so GradientBox gets 84 and 40 and moves 140 dp
                // to the left. At 132 these halve to 42, 20 and 70 dp.
                val sizeRatio = baseSize / 264
                GradientBox(
                    84f * sizeRatio,
                    40f * sizeRatio,
                    Modifier.offset(x = (sizeRatio * -140f).dp),
                    p2,
                    0,
                )
            }
            else -> {
                // The clip comes before the background, so the rectangle fill is cut to the circle
                // when it is painted.
                val fillWidth = Modifier.fillMaxWidth(1f)
                val shape = CircleShape
                val background =
                    fillWidth.clip(shape).background(
                        Color(4293455605L),
                        RectangleShape,
                    )
                val gradientStops =
                    arrayOf(
                        Pair(0f, Color(4294047225L)),
                        Pair(1f, Color(4294441727L)),
                    )
                // The border uses the same circle shape as the clip, so the 1 dp gradient outline
                // follows the filled edge.
                val bordered =
                    background.border(
                        1.dp,
                        Brush.linearGradient(*gradientStops),
                        shape,
                    )
                val shadowColor = Color(394762153)
                val size = baseSize
                // With baseSize 264, both shadows get a 132 dp corner radius, a 10 dp blur and 6
                // dp offsets. All three values scale linearly with baseSize.
                val cornerRadius = size / 2f
                val sizeRatio = size / 264
                val offset = sizeRatio * 6
                val blurRadius = sizeRatio * 10
                // The second innerShadow call wraps this one with the highlight color and the same
                // offsets negated, so the two shadows sit on opposite sides.
                val outerShadow = ModifierExtensions.innerShadow(bordered, shadowColor, cornerRadius.dp, blurRadius.dp, offset.dp, offset.dp)
                val highlightColor = Color(2382364671L)
                val negativeOffset = sizeRatio * -6
                (BoxSlot as ComposableLambda).invoke(
                    ModifierExtensions.innerShadow(outerShadow, highlightColor, cornerRadius.dp, blurRadius.dp, negativeOffset.dp, negativeOffset.dp),
                    p2,
                    0,
                )
            }
        }
    }
}
