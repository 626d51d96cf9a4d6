/*
 * Observes configuration changes on the widget setup screen and pushes them into the live
 * snapshot; the kind fixes which value arrives: a ClockTheme, the 24-hour flag or the show-date
 * flag. Each branch first updates state on configureUi.widgetSnapShot and then calls the snapshot
 * method that redraws from that state.
 */
package tech.solviria.clock.android.module.appwidget.config

import android.widget.TextView
import androidx.lifecycle.Observer
import app.skin.ClockUiConfig
import tech.solviria.clock.android.models.ClockTheme
import tech.solviria.clock.android.module.main.ClockRegistry
import app.theme.displayName
import java.util.Calendar

class ConfigObserver(
    val configureUi: ClockWidgetConfigureUI,
    val kind: Int,
) : Observer<Any?> {
    override fun onChanged(item: Any?) {
        when (kind) {
            0 -> {
                val theme = item as ClockTheme
                // The config is looked up by the view model's styleState value, not by the
                // received theme, which only sets the label text; an unknown clock type, a missing
                // theme list or no match all give a default ClockUiConfig.
                configureUi.widgetSnapShot.uiConfig =
                    ClockRegistry.factories[configureUi.viewModel.widget.clock.type]?.themes
                        ?.firstOrNull { clockUIItemData ->
                            clockUIItemData.theme == configureUi.viewModel.styleState.value
                        } ?: ClockUiConfig()
                // Must follow the uiConfig assignment, since applyTheme reads uiConfig when it
                // runs.
                configureUi.widgetSnapShot.applyTheme()
                (configureUi.binding.themeColorText as TextView).text = theme.displayName()
            }

            1 -> {
                // A null flag counts as false; the redraw uses the current time and no time state.
                val enabled = item as Boolean?
                configureUi.widgetSnapShot.hour24Enable = enabled ?: false
                configureUi.widgetSnapShot.updateTime(Calendar.getInstance(), null)
            }

            else -> {
                val enabled = item as Boolean?
                configureUi.widgetSnapShot.displayDateEnable = enabled ?: false
                configureUi.widgetSnapShot.updateTime(Calendar.getInstance(), null)
            }
        }
    }
}
