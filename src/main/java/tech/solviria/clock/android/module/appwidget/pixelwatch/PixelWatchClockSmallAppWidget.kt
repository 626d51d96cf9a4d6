/*
 * Declares a widget provider that inherits everything from ClockWidgetProvider unchanged.
 */
package tech.solviria.clock.android.module.appwidget.pixelwatch

import app.widget.ClockWidgetProvider

class PixelWatchClockSmallAppWidget : ClockWidgetProvider()
