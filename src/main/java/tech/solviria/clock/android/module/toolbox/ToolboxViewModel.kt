package tech.solviria.clock.android.module.toolbox

/**
 * A single shared object, so every screen that uses it reads and writes the same timer state.
 */
object ToolboxViewModel : androidx.lifecycle.e1_2(), TimerStateListener {
    fun getCountdownTimerStatus(): CountdownTimerStatus {
        return countdownTimerStatus.value as CountdownTimerStatus
    }
    fun getTimerType(): TimerType {
        return timerType.value as TimerType
    }
    override fun onAddTimerChange(status: AddTimerStatus, duration: Long) {
        // Both holders are updated before the coroutine is launched. Readers therefore see the new
        // time and status without waiting for it.
        addTimerTime.j(duration)
        addTimerStatus.value = status
        when (status) {
            // Only FINISHED opens the dialog. Every other status leaves isDialogShown unchanged.
            AddTimerStatus.FINISHED -> {
                isDialogShown.value = true
            }

            else -> {
            }
        }
        kotlinx.coroutines.c0_2.s(
            androidx.lifecycle.m_2.k(this),
            kotlinx.coroutines.internal.m_2.a,
            null,
            `ToolboxViewModel$onAddTimerChange$1`(this, status, duration, null),
            2
        )
    }
    @JvmField
    val generalTimerState = androidx.lifecycle.k0_2(GeneralTimerState(GeneralTimerStatus.IDLE, 0L, 0L))
    @JvmField
    val addTimerTime = androidx.compose.runtime.c_2.L(0L)
    @JvmField
    val addTimerStatus =
        androidx.compose.runtime.c_2.M(AddTimerStatus.IDLE, androidx.compose.runtime.r0.f)
    @JvmField
    val countdownTimerStatus =
        androidx.compose.runtime.c_2.M(CountdownTimerStatus.IDLE, androidx.compose.runtime.r0.f)
    @JvmField
    val countdownTime = androidx.compose.runtime.c_2.L(0L)
    @JvmField
    val selectedTabIndex = androidx.compose.runtime.c_2.K(0)
    @JvmField
    val countdownDuration = androidx.compose.runtime.c_2.L(0L)
    @JvmField
    val countdownRemaining = androidx.compose.runtime.c_2.L(0L)
    /**
     * Starts as ADDTIME, with selectedTabIndex at 0 and every time value at 0.
     */
    @JvmField
    val timerType = androidx.compose.runtime.c_2.M(
            TimerType.ADDTIME,
            androidx.compose.runtime.r0.f
        )
    @JvmField
    val isDialogShown =
        androidx.compose.runtime.c_2.M(false, androidx.compose.runtime.r0.f)
    @JvmField
    val dialogState =
        androidx.compose.runtime.c_2.M(null, androidx.compose.runtime.r0.f)
}
