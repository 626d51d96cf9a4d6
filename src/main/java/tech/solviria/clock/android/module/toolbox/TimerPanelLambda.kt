package tech.solviria.clock.android.module.toolbox

import c9.u1
import tech.solviria.mdclock_android.R
import xa.c_2

/**
 * kind selects what is drawn: 0 and 1 draw the add-time and countdown labels, 2 draws a filled
 * background, and any other value draws the decoration image. The companion keeps one shared
 * instance for each of kinds 0 to 3.
 */
class TimerPanelLambda(
    @JvmField val kind: Int,
) : c_2 {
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
            0 -> {
                val composer = p2 as androidx.compose.runtime.i_2
                val intVal = (p3 as Number).toInt()
                // Kinds 0 and 1 differ only in the string resource. Both are bypassed only when
                // the mask result equals 16 and z() is true.
                if ((intVal and 0x51) == 16 && (composer as androidx.compose.runtime.m_2).z()) {
                    (composer as androidx.compose.runtime.m_2).N()
                } else {
                    androidx.compose.material3.s0_2.a(
                        z3.a_2.x(composer, R.string.tool_timer_addtime),
                        null,
                        0L,
                        u1.n(13),
                        null,
                        null,
                        null,
                        0L,
                        null,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        null,
                        composer,
                        3072,
                        0,
                        131062,
                    )
                }
            }

            1 -> {
                val composer = p2 as androidx.compose.runtime.i_2
                val intVal = (p3 as Number).toInt()
                if ((intVal and 0x51) == 16 && (composer as androidx.compose.runtime.m_2).z()) {
                    (composer as androidx.compose.runtime.m_2).N()
                } else {
                    androidx.compose.material3.s0_2.a(
                        z3.a_2.x(composer, R.string.tool_timer_countdown),
                        null,
                        0L,
                        u1.n(13),
                        null,
                        null,
                        null,
                        0L,
                        null,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        null,
                        composer,
                        3072,
                        0,
                        131062,
                    )
                }
            }

            // Kinds 2 and above never read p3 and have no bypass check, so they draw on every
            // call.
            2 -> {
                val composer = p2 as androidx.compose.runtime.i_2
                androidx.compose.foundation.layout.j_2.a(
                    androidx.compose.foundation.d_2.d(
                        androidx.compose.ui.draw.f.b(
                            androidx.compose.foundation.layout.p0_2.c(1.0f),
                            r.e.a,
                        ),
                        androidx.compose.ui.graphics.e0_2.c(4282082784L),
                        androidx.compose.ui.graphics.e0_2.a,
                    ),
                    composer,
                    0,
                )
            }

            else -> {
                val composer = p2 as androidx.compose.runtime.i_2
                androidx.compose.foundation.d_2.b(
                    qb.l_2.m(composer, R.drawable.img_timer_deco_inside),
                    null,
                    androidx.compose.foundation.layout.p0_2.c(1.0f),
                    null,
                    null,
                    0.0f,
                    null,
                    composer,
                    440,
                    120,
                )
            }
        }
        return Unit
    }
}
