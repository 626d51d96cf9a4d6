/*
 * Paints a shadow in the given color, then draws an inset, shifted copy of the rounded shape with
 * DST_OUT so that this area is erased and only the band around it stays. The blur radius softens
 * the erased edge, the offsets move single edges of the cut inward, and spread shrinks the cut
 * evenly on all sides. The native paint's blend mode and mask filter are cleared at the end.
 */
package tech.solviria.clock.android.utils

import android.graphics.BlurMaskFilter
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import androidx.compose.ui.graphics.drawscope.c_2
import androidx.compose.ui.graphics.e0_2
import androidx.compose.ui.graphics.w_2
import androidx.compose.ui.node.d0_2
import c9.u1

class DropShadowDrawer(
    val color: Long,
    val cornerRadius: Float,
    val blurRadius: Float,
    val offsetX: Float,
    val offsetY: Float,
    val spread: Float
) : (c_2) -> Unit {
    override fun invoke(scope: c_2) {
        val drawScope = scope as d0_2

        drawScope.c()
        val rectOffset = u1.d(0L, drawScope.a.b())

        val paintShadowOutside = e0_2.f()
        val canvas = drawScope.F().g()
        paintShadowOutside.e(color)
        val paintShadowOutsideNative = paintShadowOutside.a
        paintShadowOutsideNative.isAntiAlias = true

        canvas.c(rectOffset, paintShadowOutside)
        val l = rectOffset.a
        val t = rectOffset.b
        val r = rectOffset.c
        val b = rectOffset.d
        canvas
            .s(
                l,
                t,
                r,
                b,
                drawScope.B(cornerRadius),
                drawScope.B(cornerRadius),
                paintShadowOutside
            )

        // Cut the inner rect out of the layer so only the shadow outside it stays.
        paintShadowOutsideNative.xfermode =
            PorterDuffXfermode(PorterDuff.Mode.DST_OUT)

        // Blur is attached only when the converted radius is positive; zero or a negative radius
        // leaves the cut without blur.
        if (drawScope.B(blurRadius) > 0f) {
            paintShadowOutsideNative.maskFilter =
                BlurMaskFilter(drawScope.B(blurRadius), BlurMaskFilter.Blur.NORMAL)
        }

        var innerShadowRectLeft = rectOffset.a
        var innerShadowRectTop = rectOffset.b
        var innerShadowRectRight = rectOffset.c
        var innerShadowRectBottom = rectOffset.d
        val zero = 0f

        val offsetXDp = offsetX
        val offsetYDp = offsetY
        // A positive offset moves only the left or top edge inward, and a negative one moves only
        // the right or bottom edge inward, so the cut never grows past the painted shape. For
        // example, offsetX 4 adds B(4) to the left edge and leaves the right edge where it was.
        if (offsetXDp > zero) {
            innerShadowRectLeft += drawScope.B(offsetXDp)
        }
        if (offsetYDp > zero) {
            innerShadowRectTop += drawScope.B(offsetYDp)
        }
        if (offsetXDp < zero) {
            innerShadowRectRight += drawScope.B(offsetXDp)
        }
        if (offsetYDp < zero) {
            innerShadowRectBottom += drawScope.B(offsetYDp)
        }
        // Half of the spread comes off each side, so a converted spread of 8 narrows the cut by 4
        // on every edge; a negative spread widens it.
        val spreadPx = drawScope.B(spread)
        innerShadowRectLeft += spreadPx / 2f
        innerShadowRectTop += spreadPx / 2f
        innerShadowRectRight -= spreadPx / 2f
        innerShadowRectBottom -= spreadPx / 2f

        // Under DST_OUT the color of this draw is ignored and only its alpha decides how much of
        // the shadow is removed.
        paintShadowOutside.e(w_2.b)
        canvas
            .s(
                innerShadowRectLeft, innerShadowRectTop,
                innerShadowRectRight,
                innerShadowRectBottom,
                drawScope.B(cornerRadius),
                drawScope.B(cornerRadius),
                paintShadowOutside
            )

        // Clearing both settings means any later use of this native paint draws without the
        // cut-out mode or the blur.
        paintShadowOutsideNative.xfermode = null
        paintShadowOutsideNative.maskFilter = null
    }

}
