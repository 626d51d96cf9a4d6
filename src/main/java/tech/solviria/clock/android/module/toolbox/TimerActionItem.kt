package tech.solviria.clock.android.module.toolbox

import androidx.compose.runtime.a2_2
import androidx.compose.runtime.i_2
import androidx.compose.runtime.m_2
import tech.solviria.clock.android.module.ConfirmActionLambda
import tech.solviria.mdclock_android.R

/**
 * kind picks the item: 0 is the stop button, 1 is the next or break button, and any other value is
 * the finish sheet. onClick and timerState must match the casts for that kind, or invoke throws
 * ClassCastException.
 */
class TimerActionItem : xa.c_2 {
    val kind: Int
    val onClick: Any?
    val timerState: Any?

    constructor(onClick: Any?, kind: Int, timerState: Any?) {
        this.kind = kind
        this.onClick = onClick
        this.timerState = timerState
    }

    /**
     * This form always builds the next/break item. A null timer fails the TimerModel cast when the
     * item is drawn.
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
                val itemScope = receiver as androidx.compose.foundation.lazy.c_2
                val composer = composerArg as i_2
                var changed = (changedArg as Number).toInt()
                if (changed and 0xe == 0) {
                    changed = changed or if ((composer as m_2).f(itemScope)) 4 else 2
                }
                if (changed and 0x5b == 18 && (composer as m_2).z()) {
                    composer.N()
                } else {
                    val label = z3.a_2.x(composer, R.string.tool_timer_button_stop)
                    val icon = qb.l_2.m(composer, R.drawable.stop_20)
                    val composerImpl = composer as m_2
                    composerImpl.S(-595076714)
                    val action = onClick as Function0<*>
                    val actionChanged = composerImpl.f(action)
                    var remembered = composerImpl.I()
                    // Recreate the click handler only when the action changed.
                    if (actionChanged || remembered === androidx.compose.runtime.h_2.a) {
                        remembered = ConfirmActionLambda(action, 12)
                        composerImpl.c0(remembered)
                    }
                    val onStopClick = remembered as () -> Unit
                    composerImpl.p(false)
                    // Highlighting needs a stored value of exactly true. A null state or any other
                    // value leaves the button plain.
                    val highlighted = timerState as a2_2?
                    IconLabelButton(
                        label, icon, onStopClick, if (highlighted != null) highlighted.value == true else false,
                        androidx.compose.foundation.lazy.c_2.a(itemScope), composerImpl, 64, 0,
                    )
                }
            }
            1 -> {
                val itemScope = receiver as androidx.compose.foundation.lazy.c_2
                val composer = composerArg as i_2
                var changed = (changedArg as Number).toInt()
                if (changed and 0xe == 0) {
                    changed = changed or if ((composer as m_2).f(itemScope)) 4 else 2
                }
                if (changed and 0x5b == 18 && (composer as m_2).z()) {
                    composer.N()
                } else {
                    val timer = timerState as TimerModel
                    // Outside a break, whether running or paused, the button offers the break
                    // label. During a break or a paused break, it shows the plain timer label.
                    val label = z3.a_2.x(
                        composer,
                        if (timer.countdownTimerStatus() != CountdownTimerStatus.BREAKING && timer.countdownTimerStatus() != CountdownTimerStatus.PAUSED_BREAKING)
                            R.string.tool_timer_break else R.string.tool_timer,
                    )
                    val icon = qb.l_2.m(composer, R.drawable.next_20)
                    val composerImpl = composer as m_2
                    composerImpl.S(-594960202)
                    val action = onClick as Function0<*>
                    val actionChanged = composerImpl.f(action)
                    var remembered = composerImpl.I()
                    if (actionChanged || remembered === androidx.compose.runtime.h_2.a) {
                        remembered = ConfirmActionLambda(action, 13)
                        composerImpl.c0(remembered)
                    }
                    val onNextClick = remembered as () -> Unit
                    composerImpl.p(false)
                    // The next button is always shown highlighted.
                    IconLabelButton(
                        label, icon, onNextClick, true, androidx.compose.foundation.lazy.c_2.a(itemScope),
                        composerImpl, 3136, 0,
                    )
                }
            }
            else -> {
                // Here the receiver is only checked to be r_2, and onClick must hold a
                // TimerFinishState, not a function.
                receiver as androidx.compose.foundation.layout.r_2
                val composer = composerArg as i_2
                // Unlike the list branches, changed is used exactly as passed, with no bits filled
                // in from the receiver.
                val changed = (changedArg as Number).toInt()
                if (changed and 0x51 == 16 && (composer as m_2).z()) {
                    composer.N()
                } else {
                    // The finish sheet gets a TimerAction built with 1 for the same timer.
                    val action = TimerAction(timerState as TimerModel, 1)
                    TimerFinishSheetContent(onClick as TimerFinishState, action, composer, 0)
                }
            }
        }
        return Unit
    }
}
