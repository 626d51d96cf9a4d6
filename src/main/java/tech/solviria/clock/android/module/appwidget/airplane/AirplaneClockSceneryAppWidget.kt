/*
 * Declares another provider that adds nothing to ClockWidgetProvider's inherited behaviour.
 */
package tech.solviria.clock.android.module.appwidget.airplane

import app.widget.ClockWidgetProvider

class AirplaneClockSceneryAppWidget : ClockWidgetProvider()
