/*
 * Builds the timer screen as the content of a BoxWithConstraints. It sizes a dial from the
 * available space and then emits a column. The column holds a back icon, a timer-type selector, a
 * panel box stacking the break-time control panel over a dial box, a lazy row of timer items, and,
 * during an active countdown, a summary line. The column and both boxes are emitted directly on
 * ComposerImpl, so each startReusableNode must be closed by an endNode in reverse order. The view
 * model's status fields decide which animated parts are shown.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package tech.solviria.clock.android.module.toolbox


import android.content.Context
import android.content.res.Configuration
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.Applier
import androidx.compose.ui.materialize
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.Alignment
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import assets.painterResource
import modifiers.ModifierExtensions
import androidx.compose.runtime.State as a2_2
import androidx.compose.runtime.MutableState as w0_2
import units.TextUnits as u1
import java.util.Arrays
import tech.solviria.clock.android.module.ActionLambda
import tech.solviria.mdclock_android.R

/**
 * Besides modifier, onBackClick and viewModel, every constructor value is forwarded unchanged to
 * TimerListContent.
 */
class TimerScreenContent(
    @JvmField val modifier: PaddingValues,
    @JvmField val onBackClick: () -> Unit,
    @JvmField val viewModel: ToolboxViewModel,
    selectedTabState: w0_2<Boolean?>?,
    @JvmField val onTabSelected: () -> Unit,
    @JvmField val timerListState: w0_2<Boolean>,
    @JvmField val onAddTimer: () -> Unit,
    @JvmField val onStartTimer: () -> Unit,
    @JvmField val onPauseTimer: () -> Unit,
    @JvmField val onResetTimer: () -> Unit,
    @JvmField val onDeleteTimer: () -> Unit,
    timerTypeState: w0_2<Boolean?>?,
    @JvmField val editModeState: w0_2<Boolean>,
    @JvmField val onSettingsClick: () -> Unit,
) : Function3<Any?, Any?, Any?, Any?> {
    /**
     * These two are stored typed as read-only State. invoke casts them back to MutableState before
     * the list gets them, so the objects passed in must really be MutableState.
     */
    @JvmField val selectedTabState: a2_2<Boolean?>? = selectedTabState
    @JvmField val timerTypeState: a2_2<Boolean?>? = timerTypeState

    /**
     * p1 must be the BoxWithConstraintsScope, p2 the composer and p3 the caller's change flags.
     * Anything else fails the casts.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any {
        val scope = p1 as androidx.compose.foundation.layout.BoxWithConstraintsScope
        val composer = p2 as androidx.compose.runtime.Composer
        val changed = (p3 as Number).toInt()
        // When the incoming flags carry no change state for the scope, composer.changed(scope)
        // decides it, and the scope is marked changed or unchanged to match.
        val dirty =
            if ((changed and 14) == 0) {
                changed or (if (composer.changed(scope)) 4 else 2)
            } else {
                changed
            }

        // The whole body is skipped only when the flags report no change and the composer can
        // skip, keeping the previous output.
        if ((dirty and 91) == 18 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // The dial size is the smaller of 70% of the width and 34% of the height.
            val widthConstraints = scope.constraints
            // An unbounded dimension becomes infinity. Unbounded width therefore leaves the
            // height-based size in charge, and unbounded height leaves the width-based size. If
            // both are unbounded, the dial size is infinite.
            val hasBoundedWidth = widthConstraints.hasBoundedWidth
            val maxWidth =
                if (hasBoundedWidth) scope.maxWidth.value else Float.POSITIVE_INFINITY
            val widthBasedSize = Dp(maxWidth * 0.7f)
            val heightConstraints = scope.constraints
            val maxHeight =
                if (heightConstraints.hasBoundedHeight) {
                    scope.maxHeight.value
                } else {
                    Float.POSITIVE_INFINITY
                }
            var dialSize = Dp(maxHeight * 0.34f)
            // Example: a 400 by 800 dp box gives 280 dp from the width and 272 dp from the height,
            // so the dial is 272 dp. On a tie the width-based value is kept.
            if (widthBasedSize.compareTo(dialSize) <= 0) {
                dialSize = widthBasedSize
            }

            val modifierCompanion = androidx.compose.ui.Modifier
            // The column fills the width and applies the padding values held in the modifier
            // property.
            val columnModifier =
                androidx.compose.ui.Modifier.fillMaxWidth(1.0f).padding(
                    modifier,
                )
            val columnAlignment = Alignment.CenterHorizontally
            val columnMeasurePolicy =
                RowColumnPolicies.column(
                    Arrangement.Top,
                    columnAlignment,
                )
            val composerImpl = composer as androidx.compose.runtime.ComposerImpl
            val columnKeyHash = composerImpl.compoundKeyHash
            val columnLocals = composerImpl.currentCompositionLocalMap
            val columnMaterialized = composer.materialize(columnModifier)
            val nodeFactory = androidx.compose.ui.node.ComposeUiNode.Constructor
            // Computed once here and reused before the panel box and the dial box. Nodes can only
            // be emitted when the applier is an Applier.
            val hasValidApplier = composerImpl.applier is Applier
            if (!hasValidApplier) {
                androidx.compose.runtime.invalidApplier()
                throw NullPointerException()
            }
            composerImpl.startReusableNode()
            // The first composition creates the node with ComposeUiNode.Constructor. Later passes
            // reuse the node already in the slot table.
            if (composerImpl.inserting) {
                composerImpl.createNode(nodeFactory)
            } else {
                composerImpl.useNode()
            }
            val setMeasurePolicy = androidx.compose.ui.node.ComposeUiNode.SetMeasurePolicy
            // The measure policy, composition locals, key hash and modifier are written in this
            // order each time a node is opened, before any child is emitted.
            Updater<ComposeUiNode>(composer).set(columnMeasurePolicy, setMeasurePolicy)
            val setLocals = androidx.compose.ui.node.ComposeUiNode.SetResolvedCompositionLocals
            Updater<ComposeUiNode>(composer).set(columnLocals, setLocals)
            val setKeyHash = androidx.compose.ui.node.ComposeUiNode.SetCompositeKeyHash
            // The remembered slot holds the last applied key hash. The hash is only pushed to the
            // node on insertion or when it differs from that slot.
            if (composerImpl.inserting || composerImpl.rememberedValue() != columnKeyHash) {
                composerImpl.updateRememberedValue(columnKeyHash)
                composerImpl.apply(
                    columnKeyHash,
                    setKeyHash,
                )
            }
            val setModifier = androidx.compose.ui.node.ComposeUiNode.SetModifier
            Updater<ComposeUiNode>(composer).set(columnMaterialized, setModifier)

            // Back button
            val backIcon = painterResource(composer, R.drawable.ic_icon_back_28)
            val startAlignment = Alignment.Start
            // The back icon is held to the start edge with 20 dp of start padding and turned 270
            // degrees.
            val backIconModifier =
                RowColumnPolicies.align(androidx.compose.ui.Modifier, startAlignment).padding(
                        20.dp,
                        0.0.dp,
                        0.0.dp,
                        0.0.dp,
                    ).rotate(
                    270.0f,
                )
            // A replace group wraps the remembered click action so its slot stays stable. It must
            // be closed before the icon is emitted.
            composerImpl.startReplaceGroup(1441488186)
            val backClick = onBackClick
            val backClickChanged = composerImpl.changed(backClick)
            var backClickAction = composerImpl.rememberedValue()
            // The ActionLambda is recreated only when onBackClick changes or nothing has been
            // remembered yet. Otherwise the same instance is kept across recompositions.
            if (backClickChanged || backClickAction === androidx.compose.runtime.Composer.Empty) {
                backClickAction = ActionLambda(backClick, 10)
                composerImpl.updateRememberedValue(backClickAction)
            }
            val onBack = backClickAction as Function0<*>
            composerImpl.endReplaceGroup()
            (IconSlot as ComposableLambda).invoke(
                backIcon,
                ModifierExtensions.noRippleClickable(backIconModifier, onBack as () -> Unit).padding(8.dp),
                Color.Unspecified,
                composer,
                0,
            )

            (SpacerSlot as ComposableLambda).invoke(
                modifierCompanion.height(80f.dp),
                composer, 0,
            )

            val model = viewModel
            // True only when no timer is being added and the countdown is idle. It sets the
            // selector's animated alpha target to 1 or 0 and is also given to TimerTypeSetter.
            val showToolNameMotion =
                (model.addTimerStatus.value as AddTimerStatus) == AddTimerStatus.IDLE &&
                    model.countdownTimerStatus == CountdownTimerStatus.IDLE
            TimerTypeSelector(
                model.timerType,
                TimerTypeSetter(showToolNameMotion, model),
                modifierCompanion.alpha(
                    (
                        AnimateFloatSlot
                            .callComposable<Float, a2_2<Float>>(if (showToolNameMotion) 1.0f else 0.0f, composer)
                            .value as Number
                    ).toFloat(),
                ),
                composer,
                0,
            )

            // The same 32 dp gap is used above and below the panel box.
            val spacerHeight = 32f
            (SpacerSlot as ComposableLambda).invoke(
                modifierCompanion.height(spacerHeight.dp),
                composer, 0,
            )

            // Timer panel box
            val fillMaxSize: androidx.compose.ui.Modifier = androidx.compose.ui.Modifier.fillMaxWidth()
            // The panel box stacks the control panel and the dial box, aligned to the top centre.
            val panelBoxPolicy =
                RowColumnPolicies.box(Alignment.TopCenter)
            val panelKeyHash = composerImpl.compoundKeyHash
            val panelLocals = composerImpl.currentCompositionLocalMap
            val panelMaterialized = composer.materialize(fillMaxSize)
            // This uses the applier check from the column, because the composer is unchanged.
            if (!hasValidApplier) {
                androidx.compose.runtime.invalidApplier()
                throw NullPointerException()
            }
            composerImpl.startReusableNode()
            if (composerImpl.inserting) {
                composerImpl.createNode(nodeFactory)
            } else {
                composerImpl.useNode()
            }
            Updater<ComposeUiNode>(composer).set(panelBoxPolicy, setMeasurePolicy)
            Updater<ComposeUiNode>(composer).set(panelLocals, setLocals)
            if (composerImpl.inserting || composerImpl.rememberedValue() != panelKeyHash) {
                composerImpl.updateRememberedValue(panelKeyHash)
                composerImpl.apply(
                    panelKeyHash,
                    setKeyHash,
                )
            }
            Updater<ComposeUiNode>(composer).set(panelMaterialized, setModifier)

            val status = model.countdownTimerStatus
            val breakingStatus = CountdownTimerStatus.BREAKING
            // True while the countdown is breaking or paused during a break. In that state the
            // control panel fades and scales in, centred in the panel box.
            val showControlPanel =
                status == breakingStatus ||
                    model.countdownTimerStatus == CountdownTimerStatus.PAUSED_BREAKING
            val breakingEnter =
                fadeIn().plus(scaleIn())
            val breakingExit =
                fadeOut().plus(scaleOut())
            val centerAlignment = Alignment.Center
            val centeredModifier = RowColumnPolicies.alignInBox(modifierCompanion, centerAlignment)
            // The single dial size is passed as a float to both dial lambdas and to
            // TimerPanelContent. It can be infinite when both dimensions are unbounded.
            val dialSizeValue = dialSize.value
            (AnimatedVisibilitySlot as ComposableLambda).invoke(
                showControlPanel,
                centeredModifier,
                breakingEnter,
                breakingExit,
                composableLambdaOf(-1844755333, TimerDialLambda(3, dialSizeValue), composer),
                composer,
                0,
            )

            // Dial box
            val dialModifier = modifierCompanion.size(dialSizeValue.dp)
            // The dial box is a square of the dial size with its children aligned top-start.
            val dialBoxPolicy =
                RowColumnPolicies.box(Alignment.TopStart)
            val dialKeyHash = composerImpl.compoundKeyHash
            val dialLocals = composerImpl.currentCompositionLocalMap
            val dialMaterialized = composer.materialize(dialModifier)
            if (!hasValidApplier) {
                androidx.compose.runtime.invalidApplier()
                throw NullPointerException()
            }
            composerImpl.startReusableNode()
            if (composerImpl.inserting) {
                composerImpl.createNode(nodeFactory)
            } else {
                composerImpl.useNode()
            }
            Updater<ComposeUiNode>(composer).set(dialBoxPolicy, setMeasurePolicy)
            Updater<ComposeUiNode>(composer).set(dialLocals, setLocals)
            if (composerImpl.inserting || composerImpl.rememberedValue() != dialKeyHash) {
                composerImpl.updateRememberedValue(dialKeyHash)
                composerImpl.apply(
                    dialKeyHash,
                    setKeyHash,
                )
            }
            Updater<ComposeUiNode>(composer).set(dialMaterialized, setModifier)

            // This is the exact complement of showControlPanel, so only one of the two
            // animated-visibility blocks is ever targeted as visible.
            val showSettingsModifier =
                model.countdownTimerStatus != breakingStatus &&
                    model.countdownTimerStatus != CountdownTimerStatus.PAUSED_BREAKING
            // Leaving a break uses fade only, without the scale used by the control panel.
            val idleEnter = fadeIn()
            val idleExit = fadeOut()
            (AnimatedVisibilitySlot as ComposableLambda).invoke(
                showSettingsModifier,
                RowColumnPolicies.alignInBox(modifierCompanion, centerAlignment),
                idleEnter,
                idleExit,
                composableLambdaOf(-1845505483, TimerDialLambda(4, dialSizeValue), composer),
                composer,
                0,
            )
            (AnimatedContentSlot as ComposableLambda).invoke(
                model.timerType,
                modifierCompanion.fillMaxWidth(1.0f),
                FadeTransitionSpec,
                Alignment.TopStart,
                "timer_panel",
                composableLambdaOf(366705811, TimerPanelContent(dialSizeValue, model, 1), composer),
                composer,
                0,
            )
            // The first endNode closes the dial box, which holds the settings visibility block and
            // the timer-type AnimatedContent keyed on model.timerType. The second closes the panel
            // box.
            composerImpl.endNode()
            composerImpl.endNode()

            (SpacerSlot as ComposableLambda).invoke(
                modifierCompanion.height(spacerHeight.dp),
                composer, 0,
            )

            val listArrangement = Arrangement.SpaceEvenly
            // Both states must be non-null here; a null value makes the cast throw. The list
            // reuses the full-width modifier and spaces its items evenly.
            val selectedTab = selectedTabState as w0_2<Boolean?>
            val timerType = timerTypeState as w0_2<Boolean?>
            (LazyRowSlot as ComposableLambda).invoke(
                fillMaxSize,
                listArrangement,
                TimerListContent(
                    model,
                    selectedTab,
                    onTabSelected,
                    timerListState,
                    onAddTimer,
                    onStartTimer,
                    onPauseTimer,
                    onResetTimer,
                    onDeleteTimer,
                    timerType,
                    editModeState,
                    onSettingsClick,
                ),
                composer,
                0,
            )

            (SpacerSlot as ComposableLambda).invoke(
                RowColumnPolicies.weight(modifierCompanion),
                composer, 0,
            )

            // The replace group keeps the slot structure consistent whether or not the summary
            // text is emitted.
            composerImpl.startReplaceGroup(1442038256)
            // The summary appears only for a countdown timer that is not idle.
            if (model.timerType == TimerType.COUNTDOWN &&
                model.countdownTimerStatus != CountdownTimerStatus.IDLE
            ) {
                val summaryRes = R.string.tool_timer_summary
                // The two format arguments are the selected tab index as text and the formatted
                // countdown time.
                val summaryArgs =
                    arrayOf<Any?>(
                        model.selectedTabIndex.intValue.toString(),
                        formatDuration(model.countdownTime.longValue, composer),
                    )
                val localConfiguration = LocalConfigurationSlot
                val summaryComposer = composer
                localConfiguration.callComposable<Configuration>(summaryComposer)
                // The string is formatted through the context's resources with a copy of the two
                // arguments.
                val timerSummaryText =
                    LocalContextSlot.callComposable<Context>(summaryComposer).resources
                        .getString(summaryRes, *Arrays.copyOf(summaryArgs, 2))
                val summaryColor = Color(4286877599L)
                val summaryFontSize = u1.sp(13)
                (TextSlot as ComposableLambda).invoke(
                    timerSummaryText,
                    modifierCompanion.padding(bottom = 24.dp),
                    summaryColor,
                    summaryFontSize,
                    null,
                    null,
                    null,
                    composer,
                    0,
                )
            }
            composerImpl.endReplaceGroup()
            // Closes the column node opened at the start of the body, after every child has been
            // emitted.
            composerImpl.endNode()
        }
        return Unit
    }
}
