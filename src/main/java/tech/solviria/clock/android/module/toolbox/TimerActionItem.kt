/*
 * One function class serves three composable bodies, picked by kind. Kind 0 draws a highlightable
 * stop button in a lazy list, kind 1 draws a next button whose label depends on the countdown
 * phase, and any other kind fills a column with timer-finish sheet content. onClick and timerState
 * change type with kind: kinds 0 and 1 need a Function0 in onClick, and the other kind needs a
 * TimerFinishState. timerState is a nullable State for kind 0 and a TimerModel otherwise. Both
 * buttons remember their click wrapper so it is rebuilt only when the action changes.
 */
package tech.solviria.clock.android.module.toolbox

import androidx.compose.runtime.State
import androidx.compose.runtime.Composer as i_2
import tech.solviria.clock.android.module.ConfirmActionLambda
import tech.solviria.mdclock_android.R

class TimerActionItem : Function3<Any?, Any?, Any?, Any?> {
    val kind: Int
    val onClick: Any?
    val timerState: Any?

    constructor(onClick: Any?, kind: Int, timerState: Any?) {
        this.kind = kind
        this.onClick = onClick
        this.timerState = timerState
    }

    /**
     * Fixes kind to 1, so instances made this way always draw the next button. onClick must be
     * non-null here because invoke casts it to Function0.
     */
    constructor(timer: TimerModel?, onClick: Function0<*>?) {
        kind = 1
        this.timerState = timer
        this.onClick = onClick
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(receiver: Any?, composerArg: Any?, changedArg: Any?): Any? {
        when (kind) {
            0 -> {
                val itemScope = receiver as androidx.compose.foundation.lazy.LazyItemScope
                val composer = composerArg as i_2
                var changed = (changedArg as Number).toInt()
                if (changed and 0xe == 0) {
                    // When the caller left the item-scope bits (mask 0xe) empty, 4 records a
                    // changed scope and 2 an unchanged one. The body is then skipped only if the
                    // flags masked with 0x5b equal 18 and the composer allows skipping.
                    changed = changed or if (composer.changed(itemScope)) 4 else 2
                }
                if (changed and 0x5b == 18 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val label = resources.StringResources.stringResource(composer, R.string.tool_timer_button_stop)
                    val icon = assets.painterResource(composer, R.drawable.stop_20)
                    val composerImpl = composer
                    composerImpl.startReplaceGroup(-595076714)
                    val action = onClick as Function0<*>
                    val actionChanged = composerImpl.changed(action)
                    var remembered = composerImpl.rememberedValue()
                    // Recreate the click handler only when the action changed.
                    if (actionChanged || remembered === androidx.compose.runtime.Composer.Empty) {
                        remembered = ConfirmActionLambda(action, 12)
                        composerImpl.updateRememberedValue(remembered)
                    }
                    val onStopClick = remembered as () -> Unit
                    composerImpl.endReplaceGroup()
                    // A missing state means not highlighted, and only a value equal to true
                    // highlights the button.
                    val highlighted = timerState as State<*>?
                    IconLabelButton(
                        label, icon, onStopClick, if (highlighted != null) highlighted.value == true else false,
                        animateItemModifier(itemScope), composerImpl, 64, 0,
                    )
                }
            }
            1 -> {
                val itemScope = receiver as androidx.compose.foundation.lazy.LazyItemScope
                val composer = composerArg as i_2
                var changed = (changedArg as Number).toInt()
                if (changed and 0xe == 0) {
                    changed = changed or if (composer.changed(itemScope)) 4 else 2
                }
                if (changed and 0x5b == 18 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val timer = timerState as TimerModel
                    // Shows tool_timer_break unless the countdown is BREAKING or PAUSED_BREAKING,
                    // in which case it shows tool_timer. For example, a RUNNING countdown gets
                    // tool_timer_break.
                    val label = resources.StringResources.stringResource(
                        composer,
                        if (timer.countdownTimerStatus() != CountdownTimerStatus.BREAKING && timer.countdownTimerStatus() != CountdownTimerStatus.PAUSED_BREAKING)
                            R.string.tool_timer_break else R.string.tool_timer,
                    )
                    val icon = assets.painterResource(composer, R.drawable.next_20)
                    val composerImpl = composer
                    composerImpl.startReplaceGroup(-594960202)
                    val action = onClick as Function0<*>
                    val actionChanged = composerImpl.changed(action)
                    var remembered = composerImpl.rememberedValue()
                    if (actionChanged || remembered === androidx.compose.runtime.Composer.Empty) {
                        // Same remember pattern as the stop button, with 13 instead of 12 passed
                        // to ConfirmActionLambda.
                        remembered = ConfirmActionLambda(action, 13)
                        composerImpl.updateRememberedValue(remembered)
                    }
                    val onNextClick = remembered as () -> Unit
                    composerImpl.endReplaceGroup()
                    // The fourth argument is fixed to true here, where kind 0 passes the state
                    // value.
                    IconLabelButton(
                        label, icon, onNextClick, true, animateItemModifier(itemScope),
                        composerImpl, 3136, 0,
                    )
                }
            }
            else -> {
                receiver as androidx.compose.foundation.layout.ColumnScope
                val composer = composerArg as i_2
                val changed = (changedArg as Number).toInt()
                if (changed and 0x51 == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // A fresh TimerAction on the same timer, with 1, is built on each
                    // recomposition. It is handed to the sheet together with onClick as the finish
                    // state.
                    val action = TimerAction(timerState as TimerModel, 1)
                    TimerFinishSheetContent(onClick as TimerFinishState, action, composer, 0)
                }
            }
        }
        return Unit
    }
}
