package handlers

import androidx.compose.runtime.MutableLongState

/** Stores the value it is called with in the state (kind 7: a picked duration in ms). */
class StateCallback(val kind: Int, val state: MutableLongState) : (Long) -> Unit {
    override fun invoke(value: Long) {
        state.longValue = value
    }
}
