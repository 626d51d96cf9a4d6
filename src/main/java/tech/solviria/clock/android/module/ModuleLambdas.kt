package tech.solviria.clock.android.module

import androidx.compose.runtime.MutableState

/** Calls action; kind only tells the call sites apart. */
class ConfirmActionLambda(val action: Function0<*>, val kind: Int) : () -> Unit {
    override fun invoke() {
        action.invoke()
    }
}

/** Calls action; kind only tells the call sites apart. */
class ActionLambda(val action: Function0<*>, val kind: Int) : () -> Unit {
    override fun invoke() {
        action.invoke()
    }
}

/** Kinds 1, 3, 7 and 8 open (set true) what the state shows; the other kinds close it. */
class BooleanStateSetter(val state: MutableState<Boolean>, val kind: Int) : () -> Unit {
    override fun invoke() {
        state.value = kind == 1 || kind == 3 || kind == 7 || kind == 8
    }
}
