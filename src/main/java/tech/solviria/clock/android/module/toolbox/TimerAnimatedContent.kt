package tech.solviria.clock.android.module.toolbox

import androidx.compose.ui.node.o1_2

import kotlin.NoWhenBranchMatchedException
import kotlin.Unit

import math.MathUtils
import app.settings.ClockSettings

/**
 * Composable slot body: kind 0 draws the countdown content for an index from 0 to 2, and any other
 * kind draws per TimerType. The class is created again with kind 0 for the nested content below.
 */
class TimerAnimatedContent(
    val baseSize: Float,
    val timerState: ToolboxViewModel,
    val kind: Int,
) : Function4<androidx.compose.animation.f, Any?, androidx.compose.runtime.i_2, Int, Unit> {
    override fun invoke(
        p1: androidx.compose.animation.f,
        p2: Any?,
        p3: androidx.compose.runtime.i_2,
        p4: Int,
    ) {
        when (kind) {
            // p2 must be a Number for kind 0 and a TimerType otherwise; any other value fails the
            // cast.
            0 -> invokeDuration(p1, (p2 as Number).toInt(), p3)
            else -> invokeType(p1, p2 as TimerType, p3)
        }
    }

    private fun invokeDuration(
        p1: androidx.compose.animation.f,
        p2: Int,
        p3: androidx.compose.runtime.i_2,
    ) {
        val size = baseSize
        val state = timerState
        val composer = p3 as androidx.compose.runtime.m_2
        // Each index gets its own S key, and every path ends in exactly one p(false). Out-of-range
        // indices draw nothing and call p(false) before the early return, so the pairing still
        // holds.
        when (p2) {
            0 -> composer.S(1928423987)
            1 -> composer.S(1931666587)
            2 -> composer.S(1932441680)
            else -> {
                composer.S(1933196530)
                composer.p(false)
                return
            }
        }
        // The drawn values apply unscaled at a size of 264. A base size of 132 gives a ratio of
        // 0.5, a corner radius of 51.5 and a 103 box.
        val sizeRatio = size / 264f
        if (p2 == 0) {
            val duration = ClockSettings.getLong(ClockSettings.toolsCountdownLastDuration)
            val modifierCompanion = androidx.compose.ui.k_2.a
            val outerShadowColor = androidx.compose.ui.graphics.e0_2.b(474181589)
            val cornerRadius = 103f * sizeRatio
            // Shadow offset and blur stay at 10 and 20 for every size; only the corner radius and
            // box size scale.
            val offset = 10f
            val blurRadius = 20f
            val outerShadow = q4.a_2.f(modifierCompanion, outerShadowColor, cornerRadius, blurRadius, offset, offset)
            val highlightColor = androidx.compose.ui.graphics.e0_2.c(2164260863L)
            val negativeOffset = -offset
            // The two outer shadows use opposite offsets, (+10,+10) then (-10,-10), with the same
            // radius and blur.
            val sized =
                androidx.compose.foundation.layout.p0_2.e(
                    q4.a_2.f(outerShadow, highlightColor, cornerRadius, blurRadius, negativeOffset, negativeOffset),
                    sizeRatio * 206f,
                )
            val shape = r.e.a
            val clipped = androidx.compose.ui.draw.f.b(sized, shape)
            val borderColor = androidx.compose.ui.graphics.w_2.c
            val bordered =
                androidx.compose.foundation.d_2.e(
                    clipped,
                    1f,
                    androidx.compose.ui.graphics.x0_2(borderColor),
                    shape,
                )
            val innerHighlightColor = androidx.compose.ui.graphics.e0_2.c(2164260863L)
            val innerOffset = 4f
            val negativeInnerOffset = -innerOffset
            val innerBlurRadius = 8f
            // The inner layers repeat the pattern at a smaller scale: offset (-4,-4) then (+4,+4),
            // blur 8, also unscaled.
            GradientBoxProgress(
                duration,
                q4.a_2.g(
                    q4.a_2.g(bordered, innerHighlightColor, cornerRadius, innerBlurRadius, negativeInnerOffset, negativeInnerOffset),
                    androidx.compose.ui.graphics.e0_2.c(4291944431L),
                    cornerRadius,
                    innerBlurRadius,
                    innerOffset,
                    innerOffset,
                ),
                ad.d_2(15),
                composer,
                384,
            )
        } else {
            // Computed once and shared by indices 1 and 2. The divisor goes through
            // MathUtils.atLeast with 30_000 as its second argument.
            val progress =
                state.addTimerDuration.i().toFloat() / MathUtils.atLeast(state.countdownDuration.i(), 30_000L)
            if (p2 == 1) {
                val status = state.countdownTimerStatus
                val duration = state.addTimerDuration.i()
                CountdownPausedDisplay(
                    baseSize,
                    status,
                    duration,
                    progress,
                    null,
                    composer,
                    0,
                )
            } else {
                // This display gets 254 * sizeRatio rather than baseSize, which is 254 at a base
                // size of 264.
                CountdownBreakDisplay(
                    254 * sizeRatio,
                    state.countdownTimerStatus,
                    state.addTimerDuration.i(),
                    progress,
                    null,
                    composer,
                    0,
                )
            }
        }
        composer.p(false)
    }

    private fun invokeType(
        p1: androidx.compose.animation.f,
        p2: TimerType,
        p3: androidx.compose.runtime.i_2,
    ) {
        val typeIndex = p2.ordinal
        val state = timerState
        val composer = p3 as androidx.compose.runtime.m_2
        // Only the first two TimerType ordinals draw. Any later ordinal calls p(false) and then
        // throws NoWhenBranchMatchedException.
        when (typeIndex) {
            0 -> {
                composer.S(142274982)
                val status = state.addTimerStatus.value as AddTimerStatus
                val time = state.addTimerTime.i()
                val modifier = androidx.compose.foundation.layout.p0_2.c(1f)
                AddTimerDisplay(baseSize, status, time, modifier, composer, 3072)
                composer.p(false)
            }
            1 -> {
                composer.S(142946132)
                val modifier = androidx.compose.foundation.layout.p0_2.c(1f)
                val alignment = androidx.compose.ui.a_2.e
                val measurePolicy = androidx.compose.foundation.layout.j_2.e(alignment, false)
                // Emits a layout node aligned by the alignment above and hosts the animated countdown content.
                val compositeKeyHash = composer.P
                val localMap = composer.m()
                val materializedModifier = androidx.compose.ui.j_2.d(composer, modifier)
                val nodeFactory = androidx.compose.ui.node.g.b
                if (composer.a !is o1_2) {
                    androidx.compose.runtime.c_2.G()
                }
                composer.W()
                if (composer.O) {
                    composer.l(nodeFactory)
                } else {
                    composer.f0()
                }
                androidx.compose.runtime.c_2.U(composer, measurePolicy, androidx.compose.ui.node.g.e)
                androidx.compose.runtime.c_2.U(composer, localMap, androidx.compose.ui.node.g.d)
                val setCompositeKeyHash = androidx.compose.ui.node.g.f
                if (composer.O || composer.I() != compositeKeyHash) {
                    androidx.privacysandbox.ads.adservices.java.internal.a_2.v(
                        compositeKeyHash,
                        composer,
                        compositeKeyHash,
                        setCompositeKeyHash,
                    )
                }
                androidx.compose.runtime.c_2.U(composer, materializedModifier, androidx.compose.ui.node.g.c)
                // Folds the six statuses into the three indices that invokeDuration handles. The
                // when has no else, so a new status fails to compile until it is mapped here.
                val contentIndex =
                    when (state.countdownTimerStatus) {
                        CountdownTimerStatus.IDLE, CountdownTimerStatus.FINISHED -> 0
                        CountdownTimerStatus.RUNNING, CountdownTimerStatus.PAUSED -> 1
                        CountdownTimerStatus.BREAKING, CountdownTimerStatus.PAUSED_BREAKING -> 2
                    }
                androidx.compose.animation.d_2.b(
                    contentIndex,
                    null,
                    null,
                    alignment,
                    null,
                    null,
                    androidx.compose.runtime.internal.f.b(
                        -307500796,
                        TimerAnimatedContent(baseSize, state, 0),
                        composer,
                    ),
                    composer,
                    1575936,
                    54,
                )
                composer.p(true)
                composer.p(false)
            }
            else -> {
                composer.S(558782575)
                composer.p(false)
                throw NoWhenBranchMatchedException()
            }
        }
    }
}
