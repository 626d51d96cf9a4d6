/*
 * Fixed English and Chinese weekday labels and English month abbreviations. Every extra val is an
 * alias of the same list instance, not a copy.
 */
package app.skin

/**
 * Weekday tables are indexed from Sunday = 0 (Calendar.DAY_OF_WEEK - 1), month tables by
 * Calendar.MONTH (January = 0).
 */
object WeekdayNames {
    val names = listOf("Sun", "Mon", "Tue", "Wed", "Thu", "Fri", "Sat")
    val shortNames = names
    val shortNames12 = names
    val weekdayNames = names
    val weekdays = names
    val WEEKDAYS = names
    val labels = names
    val englishNames = names

    /**
     * Same Sunday-first order as names.
     */
    val chineseNames = listOf("周日", "周一", "周二", "周三", "周四", "周五", "周六")

    val monthNames =
        listOf("Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec")
    val months = monthNames
    val MONTHS = monthNames
}
