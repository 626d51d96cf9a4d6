/*
 * No-argument callback built by one of two constructors. The first calls onCheckChange with the
 * opposite of checked, so true sends false. The second calls onClick only when enabled is true.
 */
package app.ui

class CheckLambda private constructor(
    private val index: Int,
    private val callback: Function<Unit>,
    private val value: Boolean
) : () -> Unit {

    constructor(onCheckChange: (Boolean) -> Unit, checked: Boolean) : this(0, onCheckChange, checked)

    constructor(enabled: Boolean, onClick: () -> Unit) : this(1, onClick, enabled)

    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        when (index) {
            0 -> (callback as (Boolean) -> Unit)(!value)
            else -> if (value) {
                (callback as () -> Unit)()
            }
        }
    }
}
