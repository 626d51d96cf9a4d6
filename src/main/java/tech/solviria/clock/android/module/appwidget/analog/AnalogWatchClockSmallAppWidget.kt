/*
 * Declares the small analog watch widget provider, inheriting all behaviour from
 * ClockWidgetProvider.
 */
package tech.solviria.clock.android.module.appwidget.analog

import app.widget.ClockWidgetProvider

class AnalogWatchClockSmallAppWidget : ClockWidgetProvider()
