package tech.solviria.clock.android.models

/**
 * The clock faces. value is the string kept in prefs, the widget database and analytics.
 */
enum class ClockType(val value: String) {
    FLIP("flip"),
    BIT8("bit8"),
    NEON("neon"),
    SLIM("slim"),
    GROW("grow"),
    KASAKII("kasakii"),
    AIRPLANE("airplane"),
    BELROREX("belrorex"),
    SCIFI("scifi"),
    IFANR("ifanr"),
    NIXIE("nixie"),
    DIGITAL("digital"),
    DIGITAL_FRAME("digital_frame"),
    SCREENSAVER("screensaver"),
    CARTOON("cartoon"),
    NEUMORPHISM("neumorphism"),
    PIXEL_WATCH("pixel_watch"),
    ANALOG_WATCH("analog_watch"),
    COLORFUL_WATCH("colorful_watch"),
}
