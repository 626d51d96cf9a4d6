/*
 * Draw callback that paints one rectangle, moved by the converted offsetX and offsetY, in the
 * given color with the captured paint. A blur mask filter is attached depending on blurRadius, and
 * the corners are rounded only when cornerRadius is positive.
 */
package tech.solviria.clock.android.utils

import android.graphics.BlurMaskFilter
import androidx.compose.ui.graphics.drawscope.e
import androidx.compose.ui.graphics.e0_2
import androidx.compose.ui.graphics.h_2

class BlurBehindDrawer(
    val paint: h_2,
    val blurRadius: Float,
    val maskFilter: BlurMaskFilter,
    val color: Long,
    val offsetX: Float,
    val offsetY: Float,
    val cornerRadius: Float
) : (e) -> Unit {
    override fun invoke(scope: e) {
        val canvas = scope.F().g()
        // This local name hides the field, so the draw calls below use this.paint to reach the
        // field itself.
        val paint = paint.a

        // The mask filter is set only when p0.e.a returns false for blurRadius and 0f; otherwise
        // the paint keeps whatever filter it already had.
        if (!p0.e.a(
                blurRadius,
                0f
            )
        ) {
            paint.maskFilter = maskFilter
        }

        paint.color = e0_2.z(color)

        val left = scope.B(offsetX)
        val top = scope.B(offsetY)
        val right = left + a0.f.d(scope.b())
        val bottom = top + a0.f.b(scope.b())

        // cornerRadius is tested as given, before scope.B converts it for the draw call.
        if (cornerRadius > 0) {
            canvas.s(
                left,
                top,
                right,
                bottom,
                scope.B(cornerRadius),
                scope.B(cornerRadius),
                this.paint
            )
        } else {
            canvas.d(left, top, right, bottom, this.paint)
        }
    }
}
