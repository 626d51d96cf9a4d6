/*
 * A custom View base whose uiConfig setter stores the config and calls applyUiConfig right away,
 * so every assignment reapplies the styling. Reading uiConfig before the first assignment throws
 * UninitializedPropertyAccessException.
 */
package app.clock.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View

import app.runtime.UiConfigurable
import app.skin.ClockUiConfig

/**
 * View that applies every new [uiConfig] through [applyUiConfig].
 */
abstract class ThemedView(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int,
) : View(context, attrs, defStyleAttr), UiConfigurable {

    private lateinit var config: ClockUiConfig

    var uiConfig: ClockUiConfig
        get() = config
        set(value) {
            config = value
            applyUiConfig()
        }
}
