/*
 * Declares a widget provider whose behaviour comes entirely from ClockWidgetProvider.
 */
package tech.solviria.clock.android.module.appwidget.screensaver

import app.widget.ClockWidgetProvider

class ScreensaverClockLargeAppWidget : ClockWidgetProvider()
