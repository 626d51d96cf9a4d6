/*
 * Composes the toolbox screen inside content that receives PaddingValues. It registers a back
 * handler, starts sound preloading once, and keeps two saveable flags for a dismiss dialog and an
 * alarm sheet. It also observes the countdown alarm and break settings and lays out the timer
 * content in BoxWithConstraintsSlot. Below that it can show the dismiss overlay, the dismiss
 * sheet, and a modal bottom sheet of timer statistics driven by the view model's isDialogShown and
 * dialogState. Remembered callbacks are rebuilt only when the value they capture changes, so
 * children get the same lambda instance across recompositions.
 */
package tech.solviria.clock.android.module.toolbox

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.lifecycle.LiveData
import app.settings.ClockSettings
import kotlinx.coroutines.CoroutineScope
import tech.solviria.clock.android.module.BooleanStateSetter
import tech.solviria.clock.android.module.ConfirmActionLambda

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
) : Function3<Any?, Any?, Any?, Any?> {
    /** Loads the timer sounds when the screen starts. */
    private val sceneStart: suspend CoroutineScope.() -> Unit = { preloadTimerSounds() }

    @OptIn(ExperimentalMaterial3Api::class)
    override fun invoke(o: Any?, o1: Any?, o2: Any?): Any? {
        val innerPadding = o as androidx.compose.foundation.layout.PaddingValues
        val composer = o1 as androidx.compose.runtime.Composer
        // The low bits of changed describe innerPadding. When they are unset, the composer is
        // asked and 4 (different) or 2 (same) is ORed in. The body is skipped only when the masked
        // result matches 18 and the composer is skipping.
        val changed = (o2 as Number).toInt()
        // Skip when the padding is unchanged and the composer allows skipping
        if (((if ((changed and 0xe) == 0) changed or (if (composer.changed(innerPadding)) 4 else 2) else changed) and 0x5b) == 18 &&
            composer.skipping
        ) {
            // Reuses the previous output for the whole group instead of recomposing it.
            composer.skipToGroupEnd()
        } else {
            val composerImpl = composer
            // Replace groups keyed by fixed integers keep remembered slots aligned. Each start
            // must be matched by its endReplaceGroup before the next group begins.
            composerImpl.startReplaceGroup(-1826449124)
            val onBackChanged = composerImpl.changed(onBack)
            var backAction = composerImpl.rememberedValue()
            val emptyMarker = androidx.compose.runtime.Composer.Empty
            // The back callback is recreated only when onBack changes or nothing is remembered yet
            // (Composer.Empty), so the back handler otherwise receives the same instance.
            if (onBackChanged || backAction === emptyMarker) {
                backAction = ConfirmActionLambda(onBack, 9)
                composerImpl.updateRememberedValue(backAction)
            }
            val backCallback = backAction as Function0<*>
            composerImpl.endReplaceGroup()
            (BackHandlerSlot as ComposableLambda).invoke(backCallback, composerImpl, 0)
            (LaunchedEffectSlot as ComposableLambda).invoke(Unit, sceneStart, composerImpl, 0)
            // Each flag is kept through RememberSaveableSlot under its own string key, and
            // BooleanStateInitializer builds it on first composition.
            val showDialog = RememberSaveableSlot.callComposable<String, Function0<Any?>, Any>("showDialog", BooleanStateInitializer(0), composerImpl) as MutableState<Boolean>

            val showAlarmSheet = RememberSaveableSlot.callComposable<String, Function0<Any?>, Any>("showAlarmSheet", BooleanStateInitializer(1), composerImpl) as MutableState<Boolean>

            // findBooleanLiveData may return null. In that case the observed state is null and
            // TimerScreenContent receives null in place of a state.
            val alarmEnabledData =
                ClockSettings.findBooleanLiveData(
                    ClockSettings.toolsCountdownAlarmEnabled,
                    false,
                )

            // The null branch still sits inside its own replace group, so the slot layout is the
            // same whether or not the LiveData exists.
            composerImpl.startReplaceGroup(-1826435641)
            val alarmEnabled = if (alarmEnabledData == null) {
                null
            } else {
                ObserveLiveDataSlot.callComposable<LiveData<Boolean>, MutableState<Boolean?>>(alarmEnabledData, composerImpl)
            }
            composerImpl.endReplaceGroup()

            val breakEnabledData =
                ClockSettings.findBooleanLiveData(
                    ClockSettings.toolsCountdownBreakEnabled,
                    false,
                )

            composerImpl.startReplaceGroup(-1826431833)
            val breakEnabled = if (breakEnabledData == null) {
                null
            } else {
                ObserveLiveDataSlot.callComposable<LiveData<Boolean>, MutableState<Boolean?>>(breakEnabledData, composerImpl)
            }
            composerImpl.endReplaceGroup()

            (BoxWithConstraintsSlot as ComposableLambda).invoke(
                composableLambdaOf(
                    29082959,
                    TimerScreenContent(innerPadding, onBack, viewModel, breakEnabled, onAddTimerClick, showDialog, onCountdownClick, onTimerSelect, onStopClick, onDeleteClick, onResetClick, alarmEnabled, showAlarmSheet, onConfirmClick),
                    composerImpl,
                ),
                composerImpl,
                0,
            )

            // The outer group is started even when the overlay is hidden, so later groups keep
            // consistent positions.
            composerImpl.startReplaceGroup(-1825842227)
            if (showDialog.value as Boolean) {
                composerImpl.startReplaceGroup(-1825839881)
                val dialogChanged = composerImpl.changed(showDialog)
                var dismissAction = composerImpl.rememberedValue()
                // A BooleanStateSetter bound to showDialog is remembered as the dismiss callback
                // and rebuilt only when showDialog's state object changes.
                if (dialogChanged || dismissAction === emptyMarker) {
                    dismissAction = BooleanStateSetter(showDialog, 5)
                    composerImpl.updateRememberedValue(dismissAction)
                }
                val onDismissRequest = dismissAction as Function0<*>
                composerImpl.endReplaceGroup()
                TimerDismissOverlay(onDismissRequest, composerImpl, 0)
            }
            composerImpl.endReplaceGroup()

            composerImpl.startReplaceGroup(-1825837104)
            if (showAlarmSheet.value as Boolean) {
                composerImpl.startReplaceGroup(-1825834696)
                // Same remembering scheme as the dialog, bound to showAlarmSheet.
                val sheetChanged = composerImpl.changed(showAlarmSheet)
                var dismissAction = composerImpl.rememberedValue()
                if (sheetChanged || dismissAction === emptyMarker) {
                    dismissAction = BooleanStateSetter(showAlarmSheet, 6)
                    composerImpl.updateRememberedValue(dismissAction)
                }
                val onDismissRequest = dismissAction as Function0<*>
                composerImpl.endReplaceGroup()
                TimerDismissSheet(onDismissRequest, composerImpl, 0)
            }
            composerImpl.endReplaceGroup()

            // The statistics sheet appears only when isDialogShown is true and dialogState is
            // non-null; if the flag is true but no info is set, nothing is drawn.
            // ToolboxViewModel.onAddTimerChange sets this flag when an add-timer reaches FINISHED.
            if (viewModel.isDialogShown.value as Boolean) {
                val dialogState = viewModel.dialogState.value as TimerStatisticInfo?
                if (dialogState != null) {
                    // ResetFlagAction on the view model is the sheet's dismiss request. It is
                    // created anew on every composition rather than remembered.
                    val resetShowFn = ResetFlagAction(viewModel, 0)
                    val bottomSheetState = SheetStateSlot.callComposable<SheetState>(composerImpl)
                    val bottomSheetShape = androidx.compose.ui.graphics.RectangleShape
                    val windowInsets = TimerPreviewContent.twoInstance
                    (ModalBottomSheetSlot as ComposableLambda).invoke(resetShowFn, bottomSheetState, bottomSheetShape, windowInsets,
                        composableLambdaOf(
                            1077192133,
                            TimerActionItem(dialogState, 2, viewModel),
                            composerImpl),
                        composerImpl,
                        0)
                }
            }
        }
        return Unit
    }
}
