package clock.layout

import tech.solviria.clock.android.models.ClockTheme

/** Case numbers per ClockTheme ordinal: DARK 1, PURE_BLACK 2, LIGHT 3, SYSTEM 4, others 0. */
object ThemeMapDarkFirst {
    val clockThemeSwitchMap: IntArray = IntArray(ClockTheme.entries.size).apply {
        this[ClockTheme.DARK.ordinal] = 1
        this[ClockTheme.PURE_BLACK.ordinal] = 2
        this[ClockTheme.LIGHT.ordinal] = 3
        this[ClockTheme.SYSTEM.ordinal] = 4
    }
}
