/*
 * A ClockWidgetProvider subclass that adds nothing of its own.
 */
package tech.solviria.clock.android.module.appwidget.screensaver

import app.widget.ClockWidgetProvider

class ScreensaverClockSmallAppWidget : ClockWidgetProvider()
