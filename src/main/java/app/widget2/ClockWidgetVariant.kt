package app.widget2

import android.content.Context
import android.view.View
import app.clock.time.ClockTimeState
import app.widget.WidgetFactory
import app.widget.clock.WidgetClockView
import java.util.Calendar
import tech.solviria.clock.android.models.ClockType
import tech.solviria.clock.android.module.appwidget.WidgetStyleType

// One widget factory per variant; the variant picks the clock type, layout id and size.
class ClockWidgetVariant(val variant: Int) : WidgetFactory() {

    /**
     * Variants 1 and 2 both map to SLIM, and any value other than 0 to 3 falls back to BELROREX,
     * the same as 3.
     */
    override fun getClockType(): ClockType = when (variant) {
        0 -> ClockType.SCREENSAVER
        1 -> ClockType.SLIM
        2 -> ClockType.SLIM
        3 -> ClockType.BELROREX
        else -> ClockType.BELROREX
    }

    /**
     * Each call builds a new view and binds the calendar and state to it before returning it.
     */
    override fun createView(context: Context, calendar: Calendar, widgetConf: ClockTimeState): View {
        return when (variant) {
            0 -> WidgetClockView(context, 17).also { it.bind(calendar, widgetConf) }
            1 -> WidgetClockView(context, 18).also { it.bind(calendar, widgetConf) }
            2 -> WidgetClockView(context, 19).also { it.bind(calendar, widgetConf) }
            3 -> WidgetClockView(context, 20).also { it.bind(calendar, widgetConf) }
            else -> WidgetClockView(context, 21).also { it.bind(calendar, widgetConf) }
        }
    }

    /**
     * Only 1 and 3 are LARGE; 0, 2 and every other value, negatives included, are SMALL.
     */
    override fun getStyleType(): WidgetStyleType = when (variant) {
        0 -> WidgetStyleType.SMALL
        1 -> WidgetStyleType.LARGE
        2 -> WidgetStyleType.SMALL
        3 -> WidgetStyleType.LARGE
        else -> WidgetStyleType.SMALL
    }
}
