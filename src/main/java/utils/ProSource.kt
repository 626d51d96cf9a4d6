package utils

/** Where the Pro page was opened from; its analytics carry it as "from" (and a widget's size). */
open class ProSource(val host: String, val widgetSize: String? = null) {
    fun getTrackingParams(): Map<String, Any?> =
        if (widgetSize == null) mapOf("from" to host) else mapOf("from" to host, "widget_size" to widgetSize)

    companion object {
        val SETTINGS = ProSource("settings")
    }
}
