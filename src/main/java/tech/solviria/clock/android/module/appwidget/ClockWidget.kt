/*
 * Pairs a clock skin with a widget style; identify joins their values into one
 * semicolon-terminated key.
 */
package tech.solviria.clock.android.module.appwidget

import java.io.Serializable
import app.skin.ClockSkin

data class ClockWidget(val clock: ClockSkin, val widgetStyleType: WidgetStyleType) : Serializable {
    fun identify(): String {
        return "${clock.type.value}${widgetStyleType.value};"
    }
}
