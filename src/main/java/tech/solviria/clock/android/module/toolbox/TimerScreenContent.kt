package tech.solviria.clock.android.module.toolbox

import android.content.Context
import androidx.compose.foundation.layout.FillElement
import androidx.compose.foundation.layout.HorizontalAlignElement
import androidx.compose.runtime.a2_2
import androidx.compose.runtime.w0_2
import androidx.compose.ui.node.o1_2
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import c9.u1
import java.util.Arrays
import tech.solviria.clock.android.module.ActionLambda
import tech.solviria.mdclock_android.R
import xa.c_2

/**
 * Builds the timer screen as one column, top to bottom: back button, an 80 spacer, the timer type
 * selector, a 32 spacer, the stacked panel and dial boxes, another 32 spacer, the timer list, an
 * r_2.a spacer, and a countdown summary line that is shown only some of the time.
 */
class TimerScreenContent(
    @JvmField val modifier: androidx.compose.foundation.layout.h0_2,
    @JvmField val onBackClick: () -> Unit,
    @JvmField val viewModel: ToolboxViewModel,
    selectedTabState: w0_2,
    @JvmField val onTabSelected: () -> Unit,
    @JvmField val timerListState: w0_2,
    @JvmField val onAddTimer: () -> Unit,
    @JvmField val onStartTimer: () -> Unit,
    @JvmField val onPauseTimer: () -> Unit,
    @JvmField val onResetTimer: () -> Unit,
    @JvmField val onDeleteTimer: () -> Unit,
    timerTypeState: w0_2,
    @JvmField val editModeState: w0_2,
    @JvmField val onSettingsClick: () -> Unit,
) : c_2 {
    @JvmField val selectedTabState: a2_2 = selectedTabState
    @JvmField val timerTypeState: a2_2 = timerTypeState

    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any {
        val scope = p1 as androidx.compose.foundation.layout.o_2
        val composer = p2 as androidx.compose.runtime.i_2
        val changed = (p3 as Number).toInt()
        // Only when the caller left the bits under mask 14 at zero are they filled in here: 4 if
        // f(scope) is true, 2 otherwise.
        val dirty =
            if ((changed and 14) == 0) {
                changed or (if ((composer as androidx.compose.runtime.m_2).f(scope)) 4 else 2)
            } else {
                changed
            }

        // The body is bypassed only when dirty masked with 91 equals 18 and z() is true at the
        // same time.
        if ((dirty and 91) == 18 && (composer as androidx.compose.runtime.m_2).z()) {
            (composer as androidx.compose.runtime.m_2).N()
        } else {
            // The dial size is the smaller of 70% of the width and 34% of the height.
            val widthConstraints = scope.b
            val hasBoundedWidth = p0.a_2.d(widthConstraints)
            val density = scope.a
            val maxWidth =
                if (hasBoundedWidth) density.q0(p0.a_2.h(widthConstraints)) else Float.POSITIVE_INFINITY
            val widthBasedSize = p0.e(maxWidth * 0.7f)
            val heightConstraints = scope.b
            val maxHeight =
                if (p0.a_2.c(heightConstraints)) {
                    density.q0(p0.a_2.g(heightConstraints))
                } else {
                    Float.POSITIVE_INFINITY
                }
            var dialSize = p0.e(maxHeight * 0.34f)
            // A tie keeps the width-based size. For a 360 by 760 bound this compares 252 with
            // 258.4 and picks 252.
            if (widthBasedSize.compareTo(dialSize) <= 0) {
                dialSize = widthBasedSize
            }

            val modifierCompanion = androidx.compose.ui.k_2.a
            val columnModifier =
                androidx.compose.foundation.layout.n_2.l(
                    androidx.compose.foundation.layout.p0_2.c(1.0f),
                    modifier,
                )
            val columnAlignment = androidx.compose.ui.a_2.m
            val columnMeasurePolicy =
                androidx.compose.foundation.layout.p_2.a(
                    androidx.compose.foundation.layout.g.c,
                    columnAlignment,
                    composer,
                    48,
                )
            val composerImpl = composer as androidx.compose.runtime.m_2
            val columnKeyHash = composerImpl.P
            val columnLocals = composerImpl.m()
            val columnMaterialized = androidx.compose.ui.j_2.d(composer, columnModifier)
            val nodeFactory = androidx.compose.ui.node.g.b
            // Checked once and reused before the panel box and the dial box are started. A failed
            // check always ends in a NullPointerException.
            val hasValidApplier = composerImpl.a is o1_2
            if (!hasValidApplier) {
                androidx.compose.runtime.c_2.G()
                throw NullPointerException()
            }
            composerImpl.W()
            if (composerImpl.O) {
                composerImpl.l(nodeFactory)
            } else {
                composerImpl.f0()
            }
            val setMeasurePolicy = androidx.compose.ui.node.g.e
            androidx.compose.runtime.c_2.U(composer, columnMeasurePolicy, setMeasurePolicy)
            val setLocals = androidx.compose.ui.node.g.d
            androidx.compose.runtime.c_2.U(composer, columnLocals, setLocals)
            val setKeyHash = androidx.compose.ui.node.g.f
            if (composerImpl.O || composerImpl.I() != columnKeyHash) {
                androidx.privacysandbox.ads.adservices.java.internal.a_2.v(
                    columnKeyHash,
                    composerImpl,
                    columnKeyHash,
                    setKeyHash,
                )
            }
            val setModifier = androidx.compose.ui.node.g.c
            androidx.compose.runtime.c_2.U(composer, columnMaterialized, setModifier)

            // Back button
            val backIcon = qb.l_2.m(composer, R.drawable.ic_icon_back_28)
            val startAlignment = androidx.compose.ui.a_2.l
            val backIconModifier =
                androidx.compose.ui.draw.f.g(
                    androidx.compose.foundation.layout.n_2.q(
                        HorizontalAlignElement(startAlignment),
                        20f,
                        0.0f,
                        0.0f,
                        0.0f,
                        14,
                    ),
                    270.0f,
                )
            // The S call here and the p(false) call below bracket the stored back action. A new
            // ActionLambda is built only when onBackClick has changed or the value from I() is the
            // h_2.a marker; otherwise the earlier instance is reused.
            composerImpl.S(1441488186)
            val backClick = onBackClick
            val backClickChanged = composerImpl.f(backClick)
            var backClickAction = composerImpl.I()
            if (backClickChanged || backClickAction === androidx.compose.runtime.h_2.a) {
                backClickAction = ActionLambda(backClick, 10)
                composerImpl.c0(backClickAction)
            }
            val onBack = backClickAction as Function0<*>
            composerImpl.p(false)
            androidx.compose.material3.r_2.a(
                backIcon,
                null,
                androidx.compose.foundation.layout.n_2.m(q4.a_2.e(backIconModifier, onBack), 8f),
                0L,
                composer,
                56,
                8,
            )

            androidx.compose.foundation.layout.n_2.e(
                composer,
                androidx.compose.foundation.layout.p0_2.d(modifierCompanion, 80f),
            )

            val model = viewModel
            // The selector fades to 1 only while adding a timer and the countdown are both IDLE,
            // and fades to 0 otherwise. The same flag goes to TimerTypeSetter, so the selector's
            // value and the fade always share one condition.
            val showToolNameMotion =
                (model.addTimerStatus.value as AddTimerStatus) == AddTimerStatus.IDLE &&
                    model.countdownTimerStatus == CountdownTimerStatus.IDLE
            TimerTypeSelector(
                model.timerType,
                TimerTypeSetter(showToolNameMotion, model),
                androidx.compose.ui.draw.f.a(
                    modifierCompanion,
                    (
                        androidx.compose.animation.core.c_2
                            .b(if (showToolNameMotion) 1.0f else 0.0f, null, composer, 0, 30)
                            .value as Number
                    ).toFloat(),
                ),
                composer,
                0,
            )

            val spacerHeight = 32f
            androidx.compose.foundation.layout.n_2.e(
                composer,
                androidx.compose.foundation.layout.p0_2.d(modifierCompanion, spacerHeight),
            )

            // Timer panel box
            val fillMaxSize: FillElement = androidx.compose.foundation.layout.p0_2.a
            val panelBoxPolicy =
                androidx.compose.foundation.layout.j_2.e(androidx.compose.ui.a_2.b, false)
            val panelKeyHash = composerImpl.P
            val panelLocals = composerImpl.m()
            val panelMaterialized = androidx.compose.ui.j_2.d(composer, fillMaxSize)
            if (!hasValidApplier) {
                androidx.compose.runtime.c_2.G()
                throw NullPointerException()
            }
            composerImpl.W()
            if (composerImpl.O) {
                composerImpl.l(nodeFactory)
            } else {
                composerImpl.f0()
            }
            androidx.compose.runtime.c_2.U(composer, panelBoxPolicy, setMeasurePolicy)
            androidx.compose.runtime.c_2.U(composer, panelLocals, setLocals)
            if (composerImpl.O || composerImpl.I() != panelKeyHash) {
                androidx.privacysandbox.ads.adservices.java.internal.a_2.v(
                    panelKeyHash,
                    composerImpl,
                    panelKeyHash,
                    setKeyHash,
                )
            }
            androidx.compose.runtime.c_2.U(composer, panelMaterialized, setModifier)

            val boxScope = androidx.compose.foundation.layout.m_2.b
            val status = model.countdownTimerStatus
            val breakingStatus = CountdownTimerStatus.BREAKING
            // This is the exact complement of showSettingsModifier below, so at any status exactly
            // one of the two d_2.d layers is visible.
            val showControlPanel =
                status == breakingStatus ||
                    model.countdownTimerStatus == CountdownTimerStatus.PAUSED_BREAKING
            // The breaking layer combines w_2.e and w_2.f with the base transitions, while the
            // other layer uses the base transitions alone.
            val breakingEnter =
                androidx.compose.animation.w_2.a(null, 3).a(androidx.compose.animation.w_2.e())
            val breakingExit =
                androidx.compose.animation.w_2.b(null, 3).a(androidx.compose.animation.w_2.f())
            val centerAlignment = androidx.compose.ui.a_2.e
            val centeredModifier = boxScope.b(modifierCompanion, centerAlignment)
            // One size is shared by both dial layers, the dial box and the panel content, so they
            // stay the same size when the status changes.
            val dialSizeValue = dialSize.a
            androidx.compose.animation.d_2.d(
                showControlPanel,
                centeredModifier,
                breakingEnter,
                breakingExit,
                null,
                androidx.compose.runtime.internal.f.b(-1844755333, TimerDialLambda(3, dialSizeValue), composer),
                composer,
                200064,
                16,
            )

            // Dial box
            val dialModifier = androidx.compose.foundation.layout.p0_2.e(modifierCompanion, dialSizeValue)
            val dialBoxPolicy =
                androidx.compose.foundation.layout.j_2.e(androidx.compose.ui.a_2.a, false)
            val dialKeyHash = composerImpl.P
            val dialLocals = composerImpl.m()
            val dialMaterialized = androidx.compose.ui.j_2.d(composer, dialModifier)
            if (!hasValidApplier) {
                androidx.compose.runtime.c_2.G()
                throw NullPointerException()
            }
            composerImpl.W()
            if (composerImpl.O) {
                composerImpl.l(nodeFactory)
            } else {
                composerImpl.f0()
            }
            androidx.compose.runtime.c_2.U(composer, dialBoxPolicy, setMeasurePolicy)
            androidx.compose.runtime.c_2.U(composer, dialLocals, setLocals)
            if (composerImpl.O || composerImpl.I() != dialKeyHash) {
                androidx.privacysandbox.ads.adservices.java.internal.a_2.v(
                    dialKeyHash,
                    composerImpl,
                    dialKeyHash,
                    setKeyHash,
                )
            }
            androidx.compose.runtime.c_2.U(composer, dialMaterialized, setModifier)

            val showSettingsModifier =
                model.countdownTimerStatus != breakingStatus &&
                    model.countdownTimerStatus != CountdownTimerStatus.PAUSED_BREAKING
            val idleEnter = androidx.compose.animation.w_2.a(null, 3)
            val idleExit = androidx.compose.animation.w_2.b(null, 3)
            androidx.compose.animation.d_2.d(
                showSettingsModifier,
                boxScope.b(modifierCompanion, centerAlignment),
                idleEnter,
                idleExit,
                null,
                androidx.compose.runtime.internal.f.b(-1845505483, TimerDialLambda(4, dialSizeValue), composer),
                composer,
                200064,
                16,
            )
            // This content is keyed on model.timerType, so changing the type swaps the panel under
            // the "timer_panel" label.
            androidx.compose.animation.d_2.b(
                model.timerType,
                androidx.compose.foundation.layout.p0_2.c(1.0f),
                ad.d_2(14),
                null,
                "timer_panel",
                null,
                androidx.compose.runtime.internal.f.b(366705811, TimerPanelContent(dialSizeValue, model, 1), composer),
                composer,
                1597872,
                40,
            )
            // These two p(true) calls pair with the W() calls of the dial box and then the panel
            // box. Reordering them or dropping one misnests every node that follows.
            composerImpl.p(true)
            composerImpl.p(true)

            androidx.compose.foundation.layout.n_2.e(
                composer,
                androidx.compose.foundation.layout.p0_2.d(modifierCompanion, spacerHeight),
            )

            val listArrangement = androidx.compose.foundation.layout.g.f
            // The states are stored as a2_2 and cast back here because TimerListContent takes
            // w0_2.
            val selectedTab = selectedTabState as w0_2
            val timerType = timerTypeState as w0_2
            androidx.compose.foundation.lazy.b_2.c(
                fillMaxSize,
                null,
                null,
                false,
                listArrangement,
                null,
                null,
                false,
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
                24582,
                238,
            )

            androidx.compose.foundation.layout.n_2.e(
                composer,
                androidx.compose.foundation.layout.r_2.a(modifierCompanion),
            )

            composerImpl.S(1442038256)
            // The summary appears only for a countdown that has left IDLE. Its arguments are the
            // selected tab index as text and the formatted countdown time.
            if (model.timerType == TimerType.COUNTDOWN &&
                model.countdownTimerStatus != CountdownTimerStatus.IDLE
            ) {
                val summaryRes = R.string.tool_timer_summary
                val summaryArgs =
                    arrayOf<Any?>(
                        model.selectedTabIndex.i().toString(),
                        formatDuration(model.countdownTime.i(), composer),
                    )
                val localConfiguration = AndroidCompositionLocals_androidKt.a
                val summaryComposer = composer as androidx.compose.runtime.m_2
                // The result of this read is discarded, but the read is still made on every pass.
                summaryComposer.k(localConfiguration)
                val timerSummaryText =
                    (summaryComposer.k(AndroidCompositionLocals_androidKt.b) as Context).resources
                        .getString(summaryRes, *Arrays.copyOf(summaryArgs, 2))
                val summaryColor = androidx.compose.ui.graphics.e0_2.c(4286877599L)
                val summaryFontSize = u1.n(13)
                androidx.compose.material3.s0_2.a(
                    timerSummaryText,
                    androidx.compose.foundation.layout.n_2.q(modifierCompanion, 0.0f, 0.0f, 0.0f, 24f, 7),
                    summaryColor,
                    summaryFontSize,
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
                    3504,
                    0,
                    131056,
                )
            }
            // Closes the group opened by S(1442038256). The p(true) after it pairs with the
            // column's W() call.
            composerImpl.p(false)
            composerImpl.p(true)
        }
        return Unit
    }
}
