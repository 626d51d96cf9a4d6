/*
 * Declares the small digital clock widget provider, whose behaviour comes entirely from
 * ClockWidgetProvider.
 */
package tech.solviria.clock.android.module.appwidget.digital

import app.widget.ClockWidgetProvider

class DigitalClockSmallAppWidget : ClockWidgetProvider()
