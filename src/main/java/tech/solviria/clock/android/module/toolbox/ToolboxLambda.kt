package tech.solviria.clock.android.module.toolbox

import androidx.compose.runtime.a2_2
import tech.solviria.clock.android.module.ConfirmActionLambda
import tech.solviria.mdclock_android.R

/**
 * functionId 0 returns the animated indicator modifier, and any other id draws the stop button.
 * capturedData must be a TabPosition for 0 and a Function0 otherwise, or the cast throws.
 */
class ToolboxLambda(val functionId: Int, val capturedData: Any) : xa.c_2 {
    override fun invoke(first: Any?, second: Any?, flags: Any?): Any? {
        when (functionId) {
            0 -> {
                val modifier = first as androidx.compose.ui.n_2
                val composer = second as androidx.compose.runtime.i_2
                (flags as Number).toInt()
                val composerImpl = composer as androidx.compose.runtime.m_2
                composerImpl.S(526603377)

                val tabPosition = capturedData as TabPosition
                val targetWidth = tabPosition.width
                val easing = androidx.compose.animation.core.s_2.a
                // Width and left edge animate separately with identical spec arguments. Because of
                // this, the indicator slides and resizes in step when the selected tab changes.
                val animatedWidth: a2_2 = androidx.compose.animation.core.c_2.a(
                    targetWidth,
                    androidx.compose.animation.core.b_2.n(250, 0, easing, 2),
                    composerImpl,
                    0,
                    12
                )
                val offsetSpec = androidx.compose.animation.core.b_2.n(250, 0, easing, 2)
                val animatedOffset: a2_2 = androidx.compose.animation.core.c_2.a(tabPosition.left, offsetSpec, composerImpl, 0, 12)
                val alignedModifier = androidx.compose.foundation.layout.p0_2.j(
                    modifier.o(androidx.compose.foundation.layout.p0_2.a),
                    androidx.compose.ui.a_2.g,
                    false
                )
                // The offset uses the animated left edge and the width uses the animated width, so
                // mid-animation values are drawn rather than the target ones.
                val indicatorModifier = androidx.compose.foundation.layout.p0_2.h(
                    androidx.compose.foundation.layout.n_2.k((animatedOffset.value as p0.e).a, 0.0f, 2, alignedModifier),
                    (animatedWidth.value as p0.e).a
                )
                composerImpl.p(false)
                return indicatorModifier
            }

            else -> {
                val itemScope = first as androidx.compose.foundation.lazy.c_2
                val composer = second as androidx.compose.runtime.i_2
                val changed = (flags as Number).toInt()

                // Skip when the item scope is unchanged and the composer allows skipping
                if (((if ((changed and 0xe) == 0) changed or (if ((composer as androidx.compose.runtime.m_2).f(itemScope)) 4 else 2) else changed) and 0x5b) == 18 &&
                    (composer as androidx.compose.runtime.m_2).z()
                ) {
                    (composer as androidx.compose.runtime.m_2).N()
                } else {
                    val label = z3.a_2.x(composer, R.string.tool_timer_button_stop)
                    val icon = qb.l_2.m(composer, R.drawable.stop_28)
                    val composerImpl = composer as androidx.compose.runtime.m_2
                    composerImpl.S(-595129328)
                    val onStop = capturedData as Function0<*>
                    val stopChanged = composerImpl.f(onStop)
                    var stopAction = composerImpl.I()
                    // The stop action is rebuilt only when onStop changed or the empty marker came
                    // back. Otherwise ToolActionButton receives the same click object again.
                    if (stopChanged || stopAction === androidx.compose.runtime.h_2.a) {
                        stopAction = ConfirmActionLambda(onStop, 11)
                        composerImpl.c0(stopAction)
                    }
                    val onClick = stopAction as Function0<*>
                    composerImpl.p(false)
                    ToolActionButton(label, icon, onClick, false, androidx.compose.foundation.lazy.c_2.a(itemScope), composerImpl, 64, 8)
                }
                return Unit
            }
        }
    }
}
