/*
 * Declares a widget provider that inherits everything from ClockWidgetProvider.
 */
package tech.solviria.clock.android.module.appwidget.slim

import app.widget.ClockWidgetProvider

class SlimClockLargeAppWidget : ClockWidgetProvider()
