/*
 * Declares a distinct provider class that relies wholly on ClockWidgetProvider.
 */
package tech.solviria.clock.android.module.appwidget.nixie

import app.widget.ClockWidgetProvider

class NixieClockSmallAppWidget : ClockWidgetProvider()
