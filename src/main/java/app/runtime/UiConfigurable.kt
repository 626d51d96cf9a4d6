package app.runtime

/**
 * A view that redraws itself from its current ClockUiConfig.
 */
interface UiConfigurable {
    fun applyUiConfig()
}
