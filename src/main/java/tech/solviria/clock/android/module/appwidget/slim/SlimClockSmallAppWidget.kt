/*
 * An empty ClockWidgetProvider subclass with no members or overrides.
 */
package tech.solviria.clock.android.module.appwidget.slim

import app.widget.ClockWidgetProvider

class SlimClockSmallAppWidget : ClockWidgetProvider()
