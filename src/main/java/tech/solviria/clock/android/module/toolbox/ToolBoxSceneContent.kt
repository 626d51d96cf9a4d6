package tech.solviria.clock.android.module.toolbox

import app.settings.ClockSettings
import tech.solviria.clock.android.module.BooleanStateSetter
import tech.solviria.clock.android.module.ConfirmActionLambda

/**
 * Scene content taking padding, composer and change flags as its three untyped arguments. Every
 * branch returns Unit.
 */
class ToolBoxSceneContent(
    val onBack: () -> Unit,
    val viewModel: ToolboxViewModel,
    val onAddTimerClick: () -> Unit,
    val onCountdownClick: () -> Unit,
    val onTimerSelect: () -> Unit,
    val onStopClick: () -> Unit,
    val onDeleteClick: () -> Unit,
    val onResetClick: () -> Unit,
    val onConfirmClick: () -> Unit,
) : xa.c_2 {
    override fun invoke(o: Any?, o1: Any?, o2: Any?): Any? {
        val innerPadding = o as androidx.compose.foundation.layout.h0_2
        val composer = o1 as androidx.compose.runtime.i_2
        val changed = (o2 as Number).toInt()
        // Skip when the padding is unchanged and the composer allows skipping
        if (((if ((changed and 0xe) == 0) changed or (if ((composer as androidx.compose.runtime.m_2).f(innerPadding)) 4 else 2) else changed) and 0x5b) == 18 &&
            (composer as androidx.compose.runtime.m_2).z()
        ) {
            (composer as androidx.compose.runtime.m_2).N()
        } else {
            val composerImpl = composer as androidx.compose.runtime.m_2
            composerImpl.S(-1826449124)
            val onBackChanged = composerImpl.f(onBack)
            var backAction = composerImpl.I()
            val emptyMarker = androidx.compose.runtime.h_2.a
            if (onBackChanged || backAction === emptyMarker) {
                backAction = ConfirmActionLambda(onBack, 9)
                composerImpl.c0(backAction)
            }
            val backCallback = backAction as Function0<*>
            composerImpl.p(false)
            androidx.activity.compose.c_2.a(false, backCallback, composerImpl, 0, 1)
            androidx.compose.runtime.c_2.f(composerImpl, Unit, `ToolboxUIKt$ToolBoxScene$9$2`(null))
            // showDialog and showAlarmSheet are separate boolean holders. Each one drives one of
            // the overlays drawn after the main content.
            val showDialog = androidx.compose.runtime.saveable.a_2.c(arrayOfNulls<Any>(0), null, BooleanStateInitializer(0), composerImpl, 3080, 6) as androidx.compose.runtime.w0_2

            val showAlarmSheet = androidx.compose.runtime.saveable.a_2.c(arrayOfNulls<Any>(0), null, BooleanStateInitializer(1), composerImpl, 3080, 6) as androidx.compose.runtime.w0_2

            val alarmEnabledData =
                ClockSettings.findBooleanLiveData(
                    ClockSettings.toolsCountdownAlarmEnabled,
                    false,
                )

            composerImpl.S(-1826435641)
            // findBooleanLiveData may return null. In that case alarmEnabled stays null instead of
            // falling back to false, and TimerScreenContent receives the null as is.
            val alarmEnabled = if (alarmEnabledData == null) {
                null
            } else {
                androidx.compose.runtime.livedata.a_2.a(alarmEnabledData, composerImpl)
            }
            composerImpl.p(false)

            val breakEnabledData =
                ClockSettings.findBooleanLiveData(
                    ClockSettings.toolsCountdownBreakEnabled,
                    false,
                )

            composerImpl.S(-1826431833)
            // This follows the same null rule as alarmEnabled. A missing break setting reaches
            // TimerScreenContent as null.
            val breakEnabled = if (breakEnabledData == null) {
                null
            } else {
                androidx.compose.runtime.livedata.a_2.a(breakEnabledData, composerImpl)
            }
            composerImpl.p(false)

            androidx.compose.foundation.layout.n_2.a(
                null,
                null,
                false,
                androidx.compose.runtime.internal.f.b(
                    29082959,
                    TimerScreenContent(innerPadding, onBack, viewModel, breakEnabled, onAddTimerClick, showDialog, onCountdownClick, onTimerSelect, onStopClick, onDeleteClick, onResetClick, alarmEnabled, showAlarmSheet, onConfirmClick),
                    composerImpl,
                ),
                composerImpl,
                0x0c00,
                0x7,
            )

            composerImpl.S(-1825842227)
            // This overlay exists only while showDialog holds true. Its dismiss action wraps the
            // same holder, so one holder both opens and closes it.
            if (showDialog.value as Boolean) {
                composerImpl.S(-1825839881)
                val dialogChanged = composerImpl.f(showDialog)
                var dismissAction = composerImpl.I()
                // The dismiss action is rebuilt only when showDialog changed or nothing was
                // returned yet, the same rule used for the back action.
                if (dialogChanged || dismissAction === emptyMarker) {
                    dismissAction = BooleanStateSetter(showDialog, 5)
                    composerImpl.c0(dismissAction)
                }
                val onDismissRequest = dismissAction as Function0<*>
                composerImpl.p(false)
                TimerDismissOverlay(onDismissRequest, composerImpl, 0)
            }
            composerImpl.p(false)

            composerImpl.S(-1825837104)
            // This follows the same pattern as the dialog, tied to showAlarmSheet and its own
            // dismiss action.
            if (showAlarmSheet.value as Boolean) {
                composerImpl.S(-1825834696)
                val sheetChanged = composerImpl.f(showAlarmSheet)
                var dismissAction = composerImpl.I()
                if (sheetChanged || dismissAction === emptyMarker) {
                    dismissAction = BooleanStateSetter(showAlarmSheet, 6)
                    composerImpl.c0(dismissAction)
                }
                val onDismissRequest = dismissAction as Function0<*>
                composerImpl.p(false)
                TimerDismissSheet(onDismissRequest, composerImpl, 0)
            }
            composerImpl.p(false)

            // The statistics sheet needs both isDialogShown set and a non-null dialogState. A true
            // flag with a null state draws nothing.
            if (viewModel.isDialogShown.value as Boolean) {
                val dialogState = viewModel.dialogState.value as TimerStatisticInfo?
                if (dialogState != null) {
                    val resetShowFn = ResetFlagAction(viewModel, 0)
                    val bottomSheetState = androidx.compose.material3.d0_2.f(true, composerImpl, 0x6, 0x2)
                    val bottomSheetShape = androidx.compose.ui.graphics.e0_2.a
                    val windowInsets = SheetStateListener.windowInsets
                    androidx.compose.material3.d0_2.a(resetShowFn, null, bottomSheetState, 0.0f, bottomSheetShape, 0L, 0L, 0.0f, 0L, null, windowInsets, null,
                        androidx.compose.runtime.internal.f.b(
                            1077192133,
                            TimerActionItem(dialogState, 2, viewModel),
                            composerImpl),
                        composerImpl,
                        805330944,
                        0x180,
                        0x9ea)
                }
            }
        }
        return Unit
    }
}
