/*
 * Holds a theme and a style. resolve, current, timeState and config all replace a SYSTEM theme
 * with DARK or LIGHT, based on ViewUtils.isDarkMode.
 */
package app.skin

import tech.solviria.clock.android.models.ClockStyle
import tech.solviria.clock.android.models.ClockTheme
import utils.ViewUtils

open class ClockUiConfig {

    var theme: ClockTheme = ClockTheme.SYSTEM
    var style: ClockStyle = ClockStyle.FLAT

    open fun resolve(): ClockUiConfig {
        // A SYSTEM theme yields a new base ClockUiConfig, so edits to it never reach this object;
        // any other theme returns this object itself.
        return if (theme == ClockTheme.SYSTEM) {
            ClockUiConfig().apply {
                theme = if (ViewUtils.isDarkMode()) ClockTheme.DARK else ClockTheme.LIGHT
                style = this@ClockUiConfig.style
            }
        } else {
            this
        }
    }

    fun current(): ClockUiConfig = resolve()

    fun timeState(): ClockUiConfig = resolve()

    val config: ClockUiConfig get() = resolve()

    final override fun toString(): String {
        return "ClockUIConfig(theme=$theme, style=$style)"
    }
}
