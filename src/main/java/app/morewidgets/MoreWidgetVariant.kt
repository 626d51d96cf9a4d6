/*
 * Builds one of five widget views from an integer variant and reports the clock type and style
 * that go with it. Variants 0 and 1 are the grow faces; 2, 3 and 4 are airplane faces. createView
 * constructs the view for the variant and draws the given time and widget row into it before
 * returning.
 */
package app.morewidgets

import android.content.Context
import android.view.View
import app.widget.WidgetFactory
import app.widget.grow.GrowLargeWidget
import app.widget.grow.GrowSmallWidget
import java.util.Calendar
import tech.solviria.clock.android.models.ClockType
import tech.solviria.clock.android.module.appwidget.WidgetStyleType
import tech.solviria.clock.android.module.appwidget.airplane.AirplaneWindowLargeSnapshot
import tech.solviria.clock.android.module.appwidget.airplane.AirplaneWindowScenerySnapshot
import tech.solviria.clock.android.module.appwidget.airplane.AirplaneWindowSmallSnapshot
import tech.solviria.clock.android.module.appwidget.store.ClockTimeState

/** The grow (0, 1) and airplane (2 small, 3 large, 4 scenery) widget factories. */
class MoreWidgetVariant(val variant: Int) : WidgetFactory() {

    /**
     * Any variant below 2, negatives included, counts as GROW. Everything else counts as AIRPLANE.
     */
    override val clockType: ClockType get() = if (variant < 2) ClockType.GROW else ClockType.AIRPLANE

    override val styleType: WidgetStyleType get() = when (variant) {
        1, 3 -> WidgetStyleType.LARGE
        // Only 4 gets the scenery style. 0, 2 and any unlisted value fall to SMALL.
        4 -> WidgetStyleType.AIRPLANE_SCENERY_SMALL
        else -> WidgetStyleType.SMALL
    }

    /**
     * Any value outside 0 to 3 builds the scenery snapshot. For example, variant 7 gives
     * AirplaneWindowScenerySnapshot with clockType AIRPLANE but styleType SMALL.
     */
    override fun createView(context: Context, time: Calendar, widgetConf: ClockTimeState): View =
        when (variant) {
            0 -> GrowSmallWidget(context)
            1 -> GrowLargeWidget(context)
            2 -> AirplaneWindowSmallSnapshot(context)
            3 -> AirplaneWindowLargeSnapshot(context)
            else -> AirplaneWindowScenerySnapshot(context)
        }.also { it.updateTime(time, widgetConf) }
}
