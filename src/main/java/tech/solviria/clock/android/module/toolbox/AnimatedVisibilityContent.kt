package tech.solviria.clock.android.module.toolbox

import android.graphics.PorterDuffColorFilter
import android.os.Build

import kotlin.Pair
import kotlin.Unit

import assets.painterResource
import tech.solviria.mdclock_android.R

/**
 * kind 0 and 2 draw the same untinted icon, kind 1 the tinted icon, kind 3 a gradient box, and any
 * other kind the rounded panel.
 */
class AnimatedVisibilityContent(
    val kind: Int,
    val baseSize: Float,
) : Function3<androidx.compose.animation.m_2, androidx.compose.runtime.i_2, Int, Unit> {
    override fun invoke(
        p1: androidx.compose.animation.m_2,
        p2: androidx.compose.runtime.i_2,
        p3: Int,
    ) {
        when (kind) {
            // The icon size scales from 24 at a base size of 264; at 132 it is 12.
            0, 2 ->
                androidx.compose.foundation.d_2.b(
                    painterResource(p2, R.drawable.pause_28),
                    null,
                    androidx.compose.foundation.layout.p0_2.e(
                        androidx.compose.ui.draw.f.a(androidx.compose.ui.k_2.a, 0.2f),
                        baseSize / 264f * 24,
                    ),
                    null,
                    null,
                    0f,
                    null,
                    p2,
                    56,
                    120,
                )
            1 -> {
                val painter = painterResource(p2, R.drawable.pause_28)
                val tintColor = androidx.compose.ui.graphics.w_2.c
                // Blend-mode color filter; the platform helper is only available from API 29.
                val colorFilter =
                    androidx.compose.ui.graphics.o_2(
                        tintColor,
                        5,
                        if (Build.VERSION.SDK_INT >= 29) {
                            // Mode 5 is passed both to the wrapper and to the filter built on
                            // either API path, so both paths use the same mode.
                            androidx.compose.ui.graphics.p_2.a.a(tintColor, 5)
                        } else {
                            PorterDuffColorFilter(
                                androidx.compose.ui.graphics.e0_2.z(tintColor),
                                androidx.compose.ui.graphics.e0_2.B(5),
                            )
                        },
                    )
                androidx.compose.foundation.d_2.b(
                    painter,
                    null,
                    androidx.compose.foundation.layout.p0_2.e(
                        androidx.compose.ui.draw.f.a(androidx.compose.ui.k_2.a, 0.2f),
                        baseSize / 264f * 24,
                    ),
                    null,
                    null,
                    0f,
                    colorFilter,
                    p2,
                    1572920,
                    56,
                )
            }
            3 -> {
                // baseSize is a Float, so the ratio keeps its fraction: 200 / 264 is about 0.76
                // rather than 0. At 264 the box is 84 by 40, and the first offset argument is
                // -140.
                val sizeRatio = baseSize / 264
                GradientBox(
                    84f * sizeRatio,
                    40f * sizeRatio,
                    androidx.compose.foundation.layout.n_2.k(sizeRatio * -140f, 0f, 2, androidx.compose.ui.k_2.a),
                    p2,
                    0,
                )
            }
            else -> {
                val fillWidth = androidx.compose.foundation.layout.p0_2.c(1f)
                val shape = r.e.a
                val background =
                    androidx.compose.foundation.d_2.d(
                        androidx.compose.ui.draw.f.b(fillWidth, shape),
                        androidx.compose.ui.graphics.e0_2.c(4293455605L),
                        androidx.compose.ui.graphics.e0_2.a,
                    )
                // Two stops, at 0 and 1, for the 1-wide border.
                val gradientStops =
                    arrayOf(
                        Pair(0f, androidx.compose.ui.graphics.w_2(androidx.compose.ui.graphics.e0_2.c(4294047225L))),
                        Pair(1f, androidx.compose.ui.graphics.w_2(androidx.compose.ui.graphics.e0_2.c(4294441727L))),
                    )
                val bordered =
                    androidx.compose.foundation.d_2.e(
                        background,
                        1f,
                        r9.d_2.e(gradientStops, 0L, 9187343241974906880L, 0),
                        shape,
                    )
                val shadowColor = androidx.compose.ui.graphics.e0_2.b(394762153)
                val size = baseSize
                // The corner radius is half of baseSize, so 132 at a base size of 264.
                val cornerRadius = size / 2f
                val sizeRatio = size / 264
                // Offset and blur scale with the size here: 6 and 10 at 264, and 3 and 5 at 132.
                // The second shadow mirrors the first at -6 * sizeRatio.
                val offset = sizeRatio * 6
                val blurRadius = sizeRatio * 10
                val outerShadow = q4.a_2.g(bordered, shadowColor, cornerRadius, blurRadius, offset, offset)
                val highlightColor = androidx.compose.ui.graphics.e0_2.c(2382364671L)
                val negativeOffset = sizeRatio * -6
                androidx.compose.foundation.layout.j_2.a(
                    q4.a_2.g(outerShadow, highlightColor, cornerRadius, blurRadius, negativeOffset, negativeOffset),
                    p2,
                    0,
                )
            }
        }
    }
}
