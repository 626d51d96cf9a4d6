/*
 * Fills the toolbox countdown area, switching between an idle dial, a running or paused display
 * and a break display. With kind other than 0, invoke reads the target as a TimerType. The first
 * type shows AddTimerDisplay, and the second emits a centered layout node holding an
 * animated-content slot. That slot's target is 0, 1 or 2, taken from countdownTimerStatus. Its
 * content is a new instance with kind 0, which reads the target as that index and draws the
 * matching panel through invokeDuration. The idle dial reads and writes the stored last countdown
 * duration, while the other panels read ToolboxViewModel.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package tech.solviria.clock.android.module.toolbox



import kotlin.NoWhenBranchMatchedException
import kotlin.Unit

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.Applier
import androidx.compose.ui.materialize
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.unit.dp
import modifiers.ModifierExtensions
import app.settings.ClockSettings

class TimerAnimatedContent(
    val baseSize: Float,
    val timerState: ToolboxViewModel,
    val kind: Int,
) : Function4<androidx.compose.animation.AnimatedContentScope, Any?, androidx.compose.runtime.Composer, Int, Unit> {
    override fun invoke(
        p1: androidx.compose.animation.AnimatedContentScope,
        p2: Any?,
        p3: androidx.compose.runtime.Composer,
        p4: Int,
    ) {
        when (kind) {
            // The target arrives as Any?. Kind 0 expects a Number and other kinds a TimerType, and
            // a target of the wrong type fails the cast.
            0 -> invokeDuration(p1, (p2 as Number).toInt(), p3)
            else -> invokeType(p1, p2 as TimerType, p3)
        }
    }

    /** The duration picked on the idle countdown dial becomes the next countdown's duration. */
    private val saveLastDuration: (Long) -> Unit = { ms -> ClockSettings.setLong(ClockSettings.toolsCountdownLastDuration, ms) }

    /**
     * Draws the panel for index p2, each inside its own replace group: 0 is the idle dial, 1 the
     * running or paused display and 2 the break display, matching the mapping in invokeType.
     */
    private fun invokeDuration(
        p1: androidx.compose.animation.AnimatedContentScope,
        p2: Int,
        p3: androidx.compose.runtime.Composer,
    ) {
        val size = baseSize
        val state = timerState
        val composer = p3
        when (p2) {
            0 -> composer.startReplaceGroup(1928423987)
            1 -> composer.startReplaceGroup(1931666587)
            2 -> composer.startReplaceGroup(1932441680)
            else -> {
                composer.startReplaceGroup(1933196530)
                composer.endReplaceGroup()
                return
            }
        }
        // 264 is the reference size: baseSize 264 gives a ratio of 1, and 132 gives 0.5.
        val sizeRatio = size / 264f
        if (p2 == 0) {
            val duration = ClockSettings.getLong(ClockSettings.toolsCountdownLastDuration)
            val modifierCompanion = androidx.compose.ui.Modifier
            val outerShadowColor = Color(474181589)
            // This is half of the 206 * ratio diameter set below, so the shadows round to the
            // circle. At ratio 1 that is 103 dp on a 206 dp dial.
            val cornerRadius = 103f * sizeRatio
            // The offset and blur stay at 10 and 20 dp whatever baseSize is; only the corner
            // radius and the diameter scale.
            val offset = 10f
            val blurRadius = 20f
            val outerShadow = ModifierExtensions.dropShadow(modifierCompanion, outerShadowColor, cornerRadius.dp, blurRadius.dp, offset.dp, offset.dp)
            val highlightColor = Color(2164260863L)
            val negativeOffset = -offset
            // The two drop shadows share corner radius and blur, and differ only in color and in
            // the sign of their offsets, +10 and -10 dp.
            val sized =
                ModifierExtensions.dropShadow(outerShadow, highlightColor, cornerRadius.dp, blurRadius.dp, negativeOffset.dp, negativeOffset.dp).size(
                    (sizeRatio * 206f).dp,
                )
            val shape = CircleShape
            val clipped = sized.clip(shape)
            val borderColor = Color.White
            val bordered =
                clipped.border(
                    1.dp,
                    SolidColor(borderColor),
                    shape,
                )
            val innerHighlightColor = Color(2164260863L)
            // The inner shadows use a fixed 4 dp offset and 8 dp blur. The highlight sits at -4 dp
            // and the second color at +4 dp, wrapped around it.
            val innerOffset = 4f
            val negativeInnerOffset = -innerOffset
            val innerBlurRadius = 8f
            // The dial starts from the stored last duration and reports the picked value through
            // saveLastDuration, which writes it back to the same ClockSettings key.
            GradientBoxProgress(
                duration,
                ModifierExtensions.innerShadow(
                    ModifierExtensions.innerShadow(bordered, innerHighlightColor, cornerRadius.dp, innerBlurRadius.dp, negativeInnerOffset.dp, negativeInnerOffset.dp),
                    Color(4291944431L),
                    cornerRadius.dp,
                    innerBlurRadius.dp,
                    innerOffset.dp,
                    innerOffset.dp,
                ),
                saveLastDuration,
                composer,
                384,
            )
        } else {
            // Computed once and shared by indices 1 and 2. The divisor is at least 30_000.
            val progress =
                state.addTimerDuration.longValue.toFloat() / state.countdownDuration.longValue.coerceAtLeast(30_000L)
            // Example of the shared progress: addTimerDuration 15_000 with countdownDuration
            // 10_000 divides by 30_000 and gives 0.5, while countdownDuration 60_000 gives 0.25.
            // Index 1 passes the full baseSize to CountdownPausedDisplay.
            if (p2 == 1) {
                val status = state.countdownTimerStatus
                val duration = state.addTimerDuration.longValue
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
                // The break display gets 254 * ratio instead of baseSize: 254 dp at baseSize 264
                // and 127 dp at 132.
                CountdownBreakDisplay(
                    254 * sizeRatio,
                    state.countdownTimerStatus,
                    state.addTimerDuration.longValue,
                    progress,
                    null,
                    composer,
                    0,
                )
            }
        }
        // Closes the group opened for indices 0 to 2; any other index has already closed its own
        // group and returned.
        composer.endReplaceGroup()
    }

    /**
     * Draws the panel for a TimerType by its ordinal. Only ordinals 0 and 1 are handled; any later
     * ordinal closes an empty group and throws.
     */
    private fun invokeType(
        p1: androidx.compose.animation.AnimatedContentScope,
        p2: TimerType,
        p3: androidx.compose.runtime.Composer,
    ) {
        val typeIndex = p2.ordinal
        val state = timerState
        val composer = p3
        when (typeIndex) {
            0 -> {
                composer.startReplaceGroup(142274982)
                // The status value is cast to AddTimerStatus, so a value of any other type fails
                // here.
                val status = state.addTimerStatus.value as AddTimerStatus
                val time = state.addTimerTime.longValue
                val modifier = Modifier.fillMaxWidth(1f)
                AddTimerDisplay(baseSize, status, time, modifier, composer, 3072)
                composer.endReplaceGroup()
            }
            1 -> {
                composer.startReplaceGroup(142946132)
                val modifier = Modifier.fillMaxWidth(1f)
                val alignment = Alignment.Center
                val measurePolicy = RowColumnPolicies.box(alignment)
                // Emits a layout node aligned by the alignment above and hosts the animated countdown content.
                val compositeKeyHash = composer.compoundKeyHash
                val localMap = composer.currentCompositionLocalMap
                val materializedModifier = composer.materialize(modifier)
                val nodeFactory = androidx.compose.ui.node.ComposeUiNode.Constructor
                if (composer.applier !is Applier) {
                    androidx.compose.runtime.invalidApplier()
                }
                composer.startReusableNode()
                // On first composition a new node is created from ComposeUiNode.Constructor; on
                // recomposition the existing node is reused.
                if (composer.inserting) {
                    composer.createNode(nodeFactory)
                } else {
                    composer.useNode()
                }
                // Updater.set writes each value to the node only when inserting or when it differs
                // from the last value set.
                Updater<ComposeUiNode>(composer).set(measurePolicy, androidx.compose.ui.node.ComposeUiNode.SetMeasurePolicy)
                Updater<ComposeUiNode>(composer).set(localMap, androidx.compose.ui.node.ComposeUiNode.SetResolvedCompositionLocals)
                val setCompositeKeyHash = androidx.compose.ui.node.ComposeUiNode.SetCompositeKeyHash
                // The key hash is remembered in the composer's slot and pushed to the node only on
                // insertion or when it differs from the stored hash.
                if (composer.inserting || composer.rememberedValue() != compositeKeyHash) {
                    composer.updateRememberedValue(compositeKeyHash)
                    composer.apply(
                        compositeKeyHash,
                        setCompositeKeyHash,
                    )
                }
                Updater<ComposeUiNode>(composer).set(materializedModifier, androidx.compose.ui.node.ComposeUiNode.SetModifier)
                // This index is the animated content's target, so a transition runs only when the
                // status moves between these three groups. For example, RUNNING to PAUSED keeps
                // index 1 and runs no transition.
                val contentIndex =
                    when (state.countdownTimerStatus) {
                        CountdownTimerStatus.IDLE, CountdownTimerStatus.FINISHED -> 0
                        CountdownTimerStatus.RUNNING, CountdownTimerStatus.PAUSED -> 1
                        CountdownTimerStatus.BREAKING, CountdownTimerStatus.PAUSED_BREAKING -> 2
                    }
                (AnimatedContentSlot as ComposableLambda).invoke(
                    contentIndex,
                    Modifier,
                    FadeTransitionSpec,
                    alignment,
                    "countdown_panel",
                    composableLambdaOf(
                        -307500796,
                        TimerAnimatedContent(baseSize, state, 0),
                        composer,
                    ),
                    composer,
                    0,
                )
                // The node ends before the replace group, mirroring the start order, so the node
                // sits wholly inside the group.
                composer.endNode()
                composer.endReplaceGroup()
            }
            else -> {
                composer.startReplaceGroup(558782575)
                composer.endReplaceGroup()
                throw NoWhenBranchMatchedException()
            }
        }
    }
}
