/*
 * Declares a widget provider whose every behavior is inherited from ClockWidgetProvider.
 */
package tech.solviria.clock.android.module.appwidget.neumorphism

import app.widget.ClockWidgetProvider

class NeumorphismClockSmallAppWidget : ClockWidgetProvider()
