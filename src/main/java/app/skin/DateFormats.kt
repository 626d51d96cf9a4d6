package app.skin

import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Shared formatters; they are used on the main thread only.
 */
object DateFormats {
    val dateFormat = SimpleDateFormat("yyyy.MM.dd", Locale.US)
    val dateFull = dateFormat
    val dateLong = dateFormat
    val dateCompact = SimpleDateFormat("MM.dd", Locale.US)
    val dateShort = dateCompact
    val timeFormat = SimpleDateFormat("HH:mm", Locale.US)
}
