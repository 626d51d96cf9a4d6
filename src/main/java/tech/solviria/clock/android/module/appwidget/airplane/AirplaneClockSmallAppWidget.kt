/*
 * Declares a provider subclass with no body of its own.
 */
package tech.solviria.clock.android.module.appwidget.airplane

import app.widget.ClockWidgetProvider

class AirplaneClockSmallAppWidget : ClockWidgetProvider()
