/*
 * Declares a widget provider whose behaviour all comes from ClockWidgetProvider.
 */
package tech.solviria.clock.android.module.appwidget.belrorex

import app.widget.ClockWidgetProvider

class BelroRexClockLargeAppWidget : ClockWidgetProvider()
