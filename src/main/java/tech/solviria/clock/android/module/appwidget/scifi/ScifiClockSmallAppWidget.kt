/*
 * An empty ClockWidgetProvider subclass with no members or overrides.
 */
package tech.solviria.clock.android.module.appwidget.scifi

import app.widget.ClockWidgetProvider

class ScifiClockSmallAppWidget : ClockWidgetProvider()
