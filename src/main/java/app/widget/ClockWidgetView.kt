package app.widget

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.widget.FrameLayout
import app.skin.ClockUiConfig
import tech.solviria.clock.android.module.appwidget.ClockWidget
import tech.solviria.clock.android.module.main.ClockRegistry
import tech.solviria.clock.android.module.appwidget.store.ClockTimeState
import java.util.Calendar

/**
 * Base for clock views drawn into widget snapshots. updateTime copies the stored settings, then
 * redraws.
 */
abstract class ClockWidgetView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs),
    WidgetSnapshotRenderer {
  abstract val clockWidget: ClockWidget

  /** The widget this view draws; views that pick it at construction override this. */
  open fun createClockWidget(): ClockWidget = clockWidget
  var displayDateEnable: Boolean = false
  var hour24Enable: Boolean = false
  var pixelResId: Int? = null
  var preview: Boolean = false
  var transparent: Boolean = false
  var growBadgeId: String? = null
  var neonTypeId: String? = null

  var uiConfig: ClockUiConfig = ClockUiConfig()

  override fun updateTime(
      calendar: Calendar,
      config: ClockTimeState?,
  ) {
    // A null config keeps the previous settings.
    config?.let { conf ->
      displayDateEnable = conf.displayDate
      hour24Enable = conf.hour24
      // The clock type must be registered in ClockRegistry.factories, or !! throws. A null or empty
      // theme, or one matching no identity, falls back to the last theme. last() throws on an
      // empty list.
      uiConfig =
          clockWidget.clock
              .type
              .let { ClockRegistry.factories[it]!! }
              .themes
              .let { themes ->
                conf.clockTheme
                    .takeIf { !TextUtils.isEmpty(it) }
                    ?.let { splash ->
                      themes.firstOrNull { it.theme.identity == splash }
                    } ?: themes.last()
              }
      transparent = conf.transparent
      pixelResId = conf.pixelResId
      growBadgeId = conf.growBadgeId
      neonTypeId = conf.neonId
    }
    // Runs even when config is null.
    applyTheme()
  }

  /** Redraws the colours from uiConfig. */
  open fun applyTheme() {}

  /** Stops work the view started for its snapshot; nothing by default. */
  open fun onStop() {}
}
