package tech.solviria.clock.android.module.appwidget

/** Widget sizes; value is the string kept in the widget database. */
enum class WidgetStyleType(val value: String) {
    SMALL("small"),
    LARGE("large"),
    GROW_BADGE_SMALL("grow_badge_small"),
    AIRPLANE_SCENERY_SMALL("airplane_scenery_small");

    fun isSmall(): Boolean = this != LARGE
}
