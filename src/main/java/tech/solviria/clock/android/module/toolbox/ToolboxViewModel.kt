/*
 * A process-wide singleton that holds the toolbox timer state as Compose snapshot states plus one
 * LiveData, and receives timer callbacks as a TimerStateListener. onAddTimerChange records the
 * duration and status at once, raises the statistics dialog flag when a timer finishes, then hands
 * further work to the main dispatcher. onCountdownChange forwards straight to applyCountdownChange
 * on the caller's thread. Some members are aliases of the same state objects, so a write through
 * either name is seen by both.
 */
package tech.solviria.clock.android.module.toolbox

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.structuralEqualityPolicy
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object ToolboxViewModel : ViewModel(), TimerStateListener {
    val shared: ToolboxViewModel get() = this
    fun countdownTimerStatus(): CountdownTimerStatus = countdownTimerStatus
    fun timerType(): TimerType = timerType
    override fun onAddTimerChange(status: AddTimerStatus, duration: Long) {
        addTimerTime.longValue = duration
        addTimerStatus.value = status
        when (status) {
            // Only FINISHED opens the dialog. Other statuses leave isDialogShown unchanged, so the
            // flag stays up until something resets it.
            AddTimerStatus.FINISHED -> {
                isDialogShown.value = true
            }

            else -> {
            }
        }
        // applyAddTimerChange runs later on the main thread through viewModelScope, after the
        // state writes above have been made.
        viewModelScope.launch(Dispatchers.Main) { applyAddTimerChange(status, duration) }
    }
    override fun onCountdownChange(status: CountdownTimerStatus, remaining: Long, target: Long) {
        applyCountdownChange(status, remaining, target)
    }
    @JvmField
    val generalTimerState = MutableLiveData(GeneralTimerState(GeneralTimerStatus.IDLE, 0L, 0L))
    @JvmField
    val addTimerTime = mutableLongStateOf(0L)
    @JvmField
    val addTimerStatus =
        mutableStateOf(AddTimerStatus.IDLE, structuralEqualityPolicy())
    var countdownTimerStatus by
        mutableStateOf(CountdownTimerStatus.IDLE, structuralEqualityPolicy())
    @JvmField
    val countdownTime = mutableLongStateOf(0L)
    @JvmField
    val selectedTabIndex = mutableIntStateOf(0)
    @JvmField
    val countdownDuration = mutableLongStateOf(0L)
    @JvmField
    val countdownRemaining = mutableLongStateOf(0L)
    var timerType by mutableStateOf(
            TimerType.ADDTIME,
            structuralEqualityPolicy()
        )
    @JvmField
    val isDialogShown =
        mutableStateOf(false, structuralEqualityPolicy())
    @JvmField
    val dialogState =
        mutableStateOf<TimerStatisticInfo?>(null, structuralEqualityPolicy())
    /**
     * dialogShown is the same MutableState as isDialogShown, and addTimerDuration is the same
     * state as countdownRemaining.
     */
    @JvmField
    val dialogShown = isDialogShown
    @JvmField
    val addTimerDuration = countdownRemaining
    val _generalTimerState get() = generalTimerState
}
