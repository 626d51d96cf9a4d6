/*
 * Compose modifiers for a click with no indication, and for drop and inner rounded shadows drawn
 * through the framework Paint, using a shadow layer and a blur mask.
 */
package modifiers

import androidx.compose.foundation.clickable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.PaintingStyle
import androidx.compose.ui.graphics.drawscope.clipPath
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.geometry.RoundRect
import androidx.compose.ui.unit.Dp

object ModifierExtensions {
    /** Clickable without ripple or other indication. */
    fun noRippleClickable(modifier: Modifier, onClick: () -> Unit): Modifier =
        modifier.clickable(interactionSource = null, indication = null, onClick = onClick)

    /** A blurred rounded-rect shadow drawn behind the content, moved by the offset. */
    fun dropShadow(modifier: Modifier, color: Color, cornerRadius: Dp, blurRadius: Dp, offsetX: Dp, offsetY: Dp): Modifier =
        modifier.drawBehind {
            // The shadow layer is set on the framework Paint, so drawing goes through
            // drawIntoCanvas and asFrameworkPaint.
            drawIntoCanvas { canvas ->
                val paint = Paint()
                paint.asFrameworkPaint().apply {
                    // The fill is transparent, so only the shadow layer shows and the rectangle
                    // itself draws nothing visible.
                    this.color = android.graphics.Color.TRANSPARENT
                    setShadowLayer(blurRadius.toPx(), offsetX.toPx(), offsetY.toPx(), color.toArgb())
                }
                val r = cornerRadius.toPx()
                // Covers the full size, so the shadow follows the content's rounded bounds, moved
                // by the offset.
                canvas.drawRoundRect(0f, 0f, size.width, size.height, r, r, paint)
            }
        }

    /** A blurred shadow along the inside of the rounded edge, moved by the offset, over the content. */
    fun innerShadow(modifier: Modifier, color: Color, cornerRadius: Dp, blurRadius: Dp, offsetX: Dp, offsetY: Dp): Modifier =
        modifier.drawWithContent {
            // The content is drawn first, so the shadow lands on top of it.
            drawContent()
            val r = cornerRadius.toPx()
            // Clipping to the rounded shape keeps the blurred stroke from drawing outside the
            // edge.
            val clip = Path().apply { addRoundRect(RoundRect(0f, 0f, size.width, size.height, CornerRadius(r, r))) }
            clipPath(clip) {
                drawIntoCanvas { canvas ->
                    val paint = Paint()
                    paint.style = PaintingStyle.Stroke
                    // The stroke width equals the blur radius: 8 dp gives a stroke 8 dp wide with
                    // an 8 dp blur.
                    paint.strokeWidth = blurRadius.toPx()
                    paint.asFrameworkPaint().apply {
                        this.color = color.toArgb()
                        // The radius is kept at 0.5 px or more, because BlurMaskFilter rejects a
                        // radius of zero or less.
                        maskFilter = android.graphics.BlurMaskFilter(blurRadius.toPx().coerceAtLeast(0.5f), android.graphics.BlurMaskFilter.Blur.NORMAL)
                    }
                    val o = Offset(offsetX.toPx(), offsetY.toPx())
                    // The stroke's rectangle is shifted by the offset; a positive offsetX moves it
                    // right, so more of it stays inside along the left edge.
                    canvas.drawRoundRect(o.x, o.y, size.width + o.x, size.height + o.y, r, r, paint)
                }
            }
        }
}
