/*
 * Base for battery indicators inside a clock. It turns the ClockUiConfig into a look through
 * applyTheme and redraws from three BatteryStatus live values. On attach it draws once from the
 * current values and then registers one observer per value. Each observer re-reads all three
 * values and calls updateState, and detach removes them.
 */
package app.clock.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.lifecycle.Observer
import app.runtime.UiConfigurable
import app.skin.ClockUiConfig
import tech.solviria.clock.android.utils.BatteryStatus

abstract class BatteryView2(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int,
) : FrameLayout(context, attrs, defStyleAttr), UiConfigurable {
    /**
     * Assigning a config applies the theme immediately.
     */
    var uiConfig: ClockUiConfig = ClockUiConfig()
        set(value) {
            field = value
            applyUiConfig()
        }

    /**
     * Declared final so that theming always goes through applyTheme.
     */
    final override fun applyUiConfig() {
        applyTheme(uiConfig)
    }

    abstract fun applyTheme(config: ClockUiConfig)

    abstract fun updateState(
        batteryLevel: Float,
        isCharging: Boolean,
        isLowPower: Boolean,
    )

    /**
     * Returns without drawing while any of the three values is still null, so updateState only
     * ever gets a complete state.
     */
    fun refreshFromObservers() {
        val level = BatteryStatus.batteryLevel.value ?: return
        val charging = BatteryStatus.isCharging.value ?: return
        val lowPower = BatteryStatus.powerSaveMode.value ?: return

        updateState(level, charging, lowPower)
    }

    val sizeListener = Observer<Float> { refreshFromObservers() }

    val tintListener = Observer<Boolean> { refreshFromObservers() }

    val visibilityListener = Observer<Boolean> { refreshFromObservers() }

    final override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // Draws from values that are already set before observing. observeForever also delivers a
        // value that is already set, so updateState can run more than once here.
        refreshFromObservers()

        BatteryStatus.batteryLevel.observeForever(sizeListener)
        BatteryStatus.powerSaveMode.observeForever(tintListener)
        BatteryStatus.isCharging.observeForever(visibilityListener)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        BatteryStatus.batteryLevel.removeObserver(sizeListener)
        BatteryStatus.powerSaveMode.removeObserver(tintListener)
        BatteryStatus.isCharging.removeObserver(visibilityListener)
    }
}
