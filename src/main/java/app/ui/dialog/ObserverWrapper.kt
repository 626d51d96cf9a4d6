/*
 * Lets a function act as a LiveData observer: each value is passed to the function, and its result
 * is dropped. Each secondary constructor pairs one function type with a fixed kind number before
 * delegating to the primary constructor.
 */
package app.ui.dialog

import androidx.lifecycle.Observer
import app.clock.grow.ClickHandler
import kotlin.jvm.internal.FunctionAdapter
import tech.solviria.clock.android.module.clock.airplane.AirplaneImageBinder
import tech.solviria.clock.android.module.lockscreen.ClockTypeSetter

// Observer that forwards every value to [function]; two wrappers are equal
// when they wrap the same function.
class ObserverWrapper(
    val kind: Int,
    val function: (Any?) -> Any?,
) : Observer<Any?>, FunctionAdapter {
    constructor(function: DispatchFunction) : this(0, function)

    @Suppress("UNCHECKED_CAST")
    constructor(function: AirplaneImageBinder) : this(2, function as (Any?) -> Any?)

    @Suppress("UNCHECKED_CAST")
    constructor(function: ClockTypeSetter) : this(3, function as (Any?) -> Any?)

    constructor(function: ClickHandler, unused: Byte) : this(9, function)

    constructor(function: ClickHandler) : this(7, function)

    constructor(function: DispatchFunction, unused: Byte) : this(8, function)

    override fun onChanged(value: Any?) {
        function(value)
    }

    override fun getFunctionDelegate(): Function<*> = function

    /**
     * Any observer that implements FunctionAdapter is compared by its delegate, not only instances
     * of this class.
     */
    override fun equals(other: Any?): Boolean = when {
        other !is Observer<*> -> false
        other is FunctionAdapter -> function == other.getFunctionDelegate()
        else -> false
    }

    /**
     * Derived from the same function as equals, so wrappers that are equal also hash alike.
     */
    override fun hashCode(): Int = function.hashCode()
}
