/*
 * Declares a provider class that inherits ClockWidgetProvider without any changes.
 */
package tech.solviria.clock.android.module.appwidget.neon

import app.widget.ClockWidgetProvider

class NeonClockLargeAppWidget : ClockWidgetProvider()
