/*
 * Supplies values to the configuration screen's dialogs on demand, and the kind fixes what is
 * returned: a grow meta name, the current GifMeta, the loading text, the style value, or the
 * result of finishing the screen. Each call reads the view model afresh, so results follow its
 * current state.
 */
package tech.solviria.clock.android.module.appwidget.config

import alnemex.GifMetas
import app.clock.grow.GrowMetas
import tech.solviria.clock.android.module.clock.pixel.gif.GifMeta

class ConfigSupplier(
    val configureUi: ClockWidgetConfigureUI,
    val kind: Int,
) : Function0<Any?> {
    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                return configureUi.finish()
            }

            1 -> {
                // A null errorState is replaced by an empty string before the lookup.
                return GrowMetas.findMeta(configureUi.viewModel.errorState.value ?: "").name
            }

            2 -> {
                val widgetGif = configureUi.viewModel.previewState.value
                // An unset gif, or one no GifMeta entry matches, falls back to the default meta.
                var meta = GifMetas.DEFAULT_GIF
                if (widgetGif != null) {
                    // If several entries share the same widgetGif, the first in declaration order
                    // wins.
                    val match = GifMeta.entries.firstOrNull { it.widgetGif == widgetGif }
                    if (match != null) {
                        meta = match
                    }
                }
                return meta
            }

            3 -> {
                // A null loading state becomes an empty string, so this branch never returns null.
                return configureUi.viewModel.loadingState.value ?: ""
            }

            else -> {
                // Unlike the branches above, this passes a null styleState through unchanged.
                return configureUi.viewModel.styleState.value
            }
        }
    }
}
