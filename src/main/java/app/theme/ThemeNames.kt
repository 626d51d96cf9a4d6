/*
 * Gives each ClockTheme a hard-coded English label for display.
 */
package app.theme

import tech.solviria.clock.android.models.ClockTheme

fun ClockTheme.displayName(): String = when (this) {
    ClockTheme.SYSTEM -> "Follow system"
    ClockTheme.LIGHT -> "Light"
    ClockTheme.DARK -> "Dark"
    ClockTheme.PURE_BLACK -> "Pure black"
    ClockTheme.FLUORESCENT_GREEN -> "Fluorescent green"
    // CARTOON_GREEN and BELROREX_GREEN both show "Green", so the label alone does not identify a
    // theme.
    ClockTheme.CARTOON_GREEN -> "Green"
    ClockTheme.CARTOON_BLACK -> "Black"
    ClockTheme.CARTOON_BLUE -> "Blue"
    ClockTheme.BELROREX_ORANGE -> "Orange"
    ClockTheme.BELROREX_GREEN -> "Green"
    ClockTheme.BELROREX_BLUE -> "Blue"
    ClockTheme.COLORFUL_BLACK -> "Black"
    ClockTheme.COLORFUL_RED_BLUE -> "Red and blue"
    ClockTheme.ANALOG_MARBLE -> "Marble"
    ClockTheme.ANALOG_CHINESE -> "Chinese"
    ClockTheme.ANALOG_WOOD -> "Wood"
}
