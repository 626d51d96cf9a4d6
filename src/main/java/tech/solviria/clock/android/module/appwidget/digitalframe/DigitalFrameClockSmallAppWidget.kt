/*
 * Declares a separate widget provider class that adds nothing to ClockWidgetProvider's behaviour.
 */
package tech.solviria.clock.android.module.appwidget.digitalframe

import app.widget.ClockWidgetProvider

class DigitalFrameClockSmallAppWidget : ClockWidgetProvider() {}
