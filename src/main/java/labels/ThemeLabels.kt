package labels

import tech.solviria.clock.android.models.ClockTheme

/** A readable name for a clock theme ("PURE_BLACK" -> "Pure Black"). */
object ThemeLabels {
    fun labelOf(theme: ClockTheme): String =
        theme.name.lowercase().split('_').joinToString(" ") { it.replaceFirstChar(Char::uppercaseChar) }
}
