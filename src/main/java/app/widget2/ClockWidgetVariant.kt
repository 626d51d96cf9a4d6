package app.widget2

import android.content.Context
import android.view.View
import tech.solviria.clock.android.module.appwidget.store.ClockTimeState
import app.widget.WidgetFactory
import hc.WidgetClockView
import java.util.Calendar
import tech.solviria.clock.android.models.ClockType
import tech.solviria.clock.android.module.appwidget.WidgetStyleType
import tech.solviria.clock.android.module.appwidget.cartoon.CartoonLargeSnapShot
import tech.solviria.clock.android.module.appwidget.cartoon.CartoonSmallSnapShot
import tech.solviria.clock.android.module.appwidget.digital.DigitalLargeSnapShot
import tech.solviria.clock.android.module.appwidget.digital.DigitalSmallSnapShot
import tech.solviria.clock.android.module.appwidget.flip.FlipLargeSnapShot
import tech.solviria.clock.android.module.appwidget.flip.FlipSmallSnapShot
import tech.solviria.clock.android.module.appwidget.pixel.PixelLargeSnapShot
import tech.solviria.clock.android.module.appwidget.pixel.PixelSmallSnapShot

// One widget factory per variant; the variant picks the clock type, layout id and size.
// Variants 0 to 4 draw WidgetClockView(17..21), 5 to 21 WidgetClockView(0..16), and 22 to 29 the
// digital, cartoon, flip and pixel snapshot views.
class ClockWidgetVariant(val variant: Int) : WidgetFactory() {

    /**
     * Variants 1 and 2 both map to SLIM, and any value not listed (4) falls back to BELROREX, the
     * same as 3.
     */
    override val clockType: ClockType get() = when (variant) {
        0 -> ClockType.SCREENSAVER
        1 -> ClockType.SLIM
        2 -> ClockType.SLIM
        3 -> ClockType.BELROREX
        in 5..21 -> WidgetClockView.clockWidgetOf(variant - 5).clock.type
        22, 23 -> ClockType.DIGITAL
        24, 25 -> ClockType.CARTOON
        26, 27 -> ClockType.FLIP
        28, 29 -> ClockType.BIT8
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
            in 5..21 -> WidgetClockView(context, variant - 5).also { it.bind(calendar, widgetConf) }
            22 -> DigitalSmallSnapShot(context, null).also { it.updateTime(calendar, widgetConf) }
            23 -> DigitalLargeSnapShot(context, null).also { it.updateTime(calendar, widgetConf) }
            24 -> CartoonSmallSnapShot(context, null).also { it.updateTime(calendar, widgetConf) }
            25 -> CartoonLargeSnapShot(context, null).also { it.updateTime(calendar, widgetConf) }
            26 -> FlipSmallSnapShot(context, null).also { it.updateTime(calendar, widgetConf) }
            27 -> FlipLargeSnapShot(context, null).also { it.updateTime(calendar, widgetConf) }
            28 -> PixelSmallSnapShot(context, null).also { it.updateTime(calendar, widgetConf) }
            29 -> PixelLargeSnapShot(context, null).also { it.updateTime(calendar, widgetConf) }
            else -> WidgetClockView(context, 21).also { it.bind(calendar, widgetConf) }
        }
    }

    /**
     * 1, 3, the large variants from 5 to 21, 23, 25, 27 and 29 are LARGE; 0, 2 and every other
     * value, negatives included, are SMALL or the variant's own small style.
     */
    override val styleType: WidgetStyleType get() = when (variant) {
        0 -> WidgetStyleType.SMALL
        1 -> WidgetStyleType.LARGE
        2 -> WidgetStyleType.SMALL
        3 -> WidgetStyleType.LARGE
        in 5..21 -> WidgetClockView.clockWidgetOf(variant - 5).widgetStyleType
        23, 25, 27, 29 -> WidgetStyleType.LARGE
        else -> WidgetStyleType.SMALL
    }
}
