/*
 * Describes one widget kind, identified by its clock type and style. createView builds the view
 * that gets rendered into the snapshot, and applyConfig may adjust the finished RemoteViews but
 * does nothing by default. getLayoutId picks the small or large layout from the style.
 */
package app.widget

import android.content.Context
import android.view.View
import android.widget.RemoteViews
import tech.solviria.clock.android.models.ClockType
import tech.solviria.clock.android.module.appwidget.WidgetStyleType
import tech.solviria.mdclock_android.R
import tech.solviria.clock.android.module.appwidget.store.ClockTimeState
import java.util.Calendar

abstract class WidgetFactory {
  abstract val clockType: ClockType
  abstract val styleType: WidgetStyleType

  open fun applyConfig(
      context: Context,
      allViews: RemoteViews,
      widgetConf: ClockTimeState,
  ) {}

  abstract fun createView(context: Context, time: Calendar, widgetConf: ClockTimeState): View

  open fun getLayoutId(widgetConf: ClockTimeState): Int {
    return if (styleType.isSmall()) {
      R.layout.layout_widget_clock_small
    } else {
      R.layout.layout_widget_clock_large
    }
  }
}
