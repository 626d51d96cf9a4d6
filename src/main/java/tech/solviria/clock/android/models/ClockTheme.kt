package tech.solviria.clock.android.models

import utils.ViewUtils

/**
 * identity is the string kept in prefs and the widget database. Faces and widgets pick some
 * palettes by ordinal (LIGHT 1, DARK 2, PURE_BLACK 3, CARTOON_GREEN 5, CARTOON_BLUE 7), so the
 * order of the constants must stay.
 */
enum class ClockTheme(val identity: String, private val light: Boolean, private val preview: Int) {
    SYSTEM("system", false, 0xFF808080.toInt()),
    LIGHT("light", true, 0xFFFFFFFF.toInt()),
    DARK("dark", false, 0xFF262626.toInt()),
    PURE_BLACK("pure_black", false, 0xFF000000.toInt()),
    FLUORESCENT_GREEN("fluorescent_green", true, 0xFF56F99C.toInt()),
    CARTOON_GREEN("cartoon_green", true, 0xFF00973C.toInt()),
    CARTOON_BLACK("cartoon_black", true, 0xFF000000.toInt()),
    CARTOON_BLUE("cartoon_blue", true, 0xFF0E37BC.toInt()),
    BELROREX_ORANGE("belrorex_orange", true, 0xFFFFA163.toInt()),
    BELROREX_GREEN("belrorex_green", true, 0xFF6DCB5D.toInt()),
    BELROREX_BLUE("belrorex_blue", true, 0xFF70B2FF.toInt()),
    COLORFUL_BLACK("colorful_black", false, 0xFF636363.toInt()),
    COLORFUL_RED_BLUE("colorful_red_blue", false, 0xFFFF6E34.toInt()),
    ANALOG_MARBLE("analog_marble", false, 0xFFD8D8D8.toInt()),
    ANALOG_CHINESE("analog_chinese", true, 0xFFD6B79E.toInt()),
    ANALOG_WOOD("analog_wood", false, 0xFFB28059.toInt());

    /**
     * SYSTEM becomes DARK or LIGHT from the current dark mode; any other theme is itself.
     */
    fun fitSystem(): ClockTheme =
        if (this == SYSTEM) (if (ViewUtils.isDarkMode()) DARK else LIGHT) else this

    /**
     * True when the theme has a light background, so dark text and status bar icons.
     */
    fun isLight(): Boolean = fitSystem().light

    val isLightStatusBarColor: Boolean
        get() = isLight()

    fun previewColor(): Int = preview

    companion object {
        /**
         * The dark themes the lock screen prefers when "prefer dark" is on.
         */
        val lockScreenThemes: Set<ClockTheme> =
            setOf(DARK, PURE_BLACK, COLORFUL_BLACK, ANALOG_MARBLE, ANALOG_WOOD)
    }
}
