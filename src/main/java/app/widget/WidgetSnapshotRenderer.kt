package app.widget

import java.util.Calendar
import tech.solviria.clock.android.module.appwidget.store.ClockTimeState

/** A view that draws a widget snapshot for a time and, when given, a stored widget row. */
interface WidgetSnapshotRenderer {
    fun updateTime(calendar: Calendar, state: ClockTimeState?)

    fun render(calendar: Calendar, state: ClockTimeState?) = updateTime(calendar, state)
}
