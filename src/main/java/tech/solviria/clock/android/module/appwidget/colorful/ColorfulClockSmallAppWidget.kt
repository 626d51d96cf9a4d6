/*
 * Declares the colorful small widget's provider, inheriting all its behavior from
 * ClockWidgetProvider unchanged.
 */
package tech.solviria.clock.android.module.appwidget.colorful

import app.widget.ClockWidgetProvider

class ColorfulClockSmallAppWidget : ClockWidgetProvider()
