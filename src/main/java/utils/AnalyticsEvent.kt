package utils

import tech.solviria.clock.android.models.ClockTheme
import tech.solviria.clock.android.models.ClockType

/**
 * One analytics event: a name and its parameters. Sent through ViewUtils.trackEvent/logEvent.
 */
open class AnalyticsEvent(val name: String, val properties: Map<String, Any?> = emptyMap()) {

    /** The start event: the clock and theme restored from the last session and the sound switch. */
    constructor(type: ClockType, theme: ClockTheme, sounds: Boolean) : this(
        "app_start",
        mapOf("clock" to type.value, "theme" to theme.identity, "sounds" to sounds.toString())
    )

    /** A settings switch: 17 is the date switch, 15 the 24-hour switch. */
    constructor(setting: Int, isOn: Boolean) : this(
        if (setting == 17) "settings_display_date" else "settings_hour_24",
        mapOf("is_on" to isOn.toString())
    )
}

object AnalyticsEvents {
    val PAGE_LEAVE = AnalyticsEvent("purchase_page_leave")
}

object SettingsEvent {
    val OPEN_OPTIONS = AnalyticsEvent("settings_open_options")
}

object KeepAliveEvent : AnalyticsEvent("settings_keep_alive")

object AppWidgetEvent : AnalyticsEvent("settings_app_widget_guide")

object FeedbackEvents {
    val CLICK_EVENT = AnalyticsEvent("settings_feedback")
}

object ShareEvents {
    val CLICK_EVENT = AnalyticsEvent("settings_share")
}
