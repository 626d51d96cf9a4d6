/*
 * One class serves four lambda bodies chosen by index, and each reads state's current value on
 * every call. Index 0 returns a value built from that state and the receiver. The other indices
 * draw on or write to the receiver and return Unit.
 */
package app.ui

import androidx.compose.runtime.a2_2
import androidx.compose.ui.graphics.e0_2
import androidx.compose.ui.graphics.f0_2
import androidx.compose.ui.graphics.s0_2
import androidx.compose.ui.graphics.w_2
import androidx.fragment.app.j0_2

// index 0: offset block, 1 and 2: progress canvas, others: graphics layer translation
class AnimatedLambda(private val state: a2_2<*>, private val index: Int) : (Any) -> Any {
    override fun invoke(receiver: Any): Any {
        return when (index) {
            0 -> {
                // Field a of the state value goes through the receiver's Q, and the result enters
                // j0_2.a with 0 as the second argument.
                val density = receiver as p0.b_2
                val offsetDp = (state.getValue() as p0.e).a
                val width = density.Q(offsetDp)
                p0.g(j0_2.a(width, 0))
            }
            1 -> {
                // Indices 1 and 2 differ only in their two color constants; both need a numeric
                // state value.
                val colors = listOf(w_2(e0_2.c(4291035096L)), w_2(e0_2.c(4285463525L)))
                androidx.compose.ui.graphics.drawscope.e.s0(
                    receiver as androidx.compose.ui.graphics.drawscope.e,
                    r9.d_2.f(colors),
                    (state.getValue() as Number).toFloat()
                )
                Unit
            }
            2 -> {
                val colors = listOf(w_2(e0_2.c(4289842175L)), w_2(e0_2.c(4285371135L)))
                androidx.compose.ui.graphics.drawscope.e.s0(
                    receiver as androidx.compose.ui.graphics.drawscope.e,
                    r9.d_2.f(colors),
                    (state.getValue() as Number).toFloat()
                )
                Unit
            }
            else -> {
                // The receiver is cast to f0_2 and then to s0_2, whose g receives the state value
                // as a Float.
                val layerScope = receiver as f0_2
                val floatValue = (state.getValue() as Number).toFloat()
                (layerScope as s0_2).g(floatValue)
                Unit
            }
        }
    }
}
