package app.clock.ui

import androidx.lifecycle.Observer

/**
 * [Observer] that refreshes [view] whenever a non-null value arrives; [kind] 0 observes
 * a Float, any other kind a Boolean.
 */
class RefreshObserver(
    private val view: BatteryView2,
    private val kind: Int,
) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (kind) {
            // Null values are ignored. A value of the other type for this kind throws
            // ClassCastException.
            0 -> if ((value as Float?) != null) view.refreshFromObservers()
            else -> if ((value as Boolean?) != null) view.refreshFromObservers()
        }
    }
}
