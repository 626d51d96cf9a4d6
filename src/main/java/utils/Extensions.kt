package utils

import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.util.DisplayMetrics
import android.view.View
import android.view.Window
import java.util.Calendar

// Top-level forms of the ViewUtils helpers, for callers that import them one by one.

val Number.dp: Float get() = ViewUtils.dpToPxF(this)
@JvmName("dpOf")
fun Number.dp(): Float = ViewUtils.dpToPxF(this)
fun dp(value: Number): Float = ViewUtils.dpToPxF(value)
val Number.dpInt: Int get() = ViewUtils.dpToPx(this)
fun dpInt(value: Number): Int = ViewUtils.dpToPx(value)
fun dpToPx(value: Number): Int = ViewUtils.dpToPx(value)
@JvmName("dpToPxOf")
fun Number.dpToPx(): Int = ViewUtils.dpToPx(this)
fun displayMetrics(): DisplayMetrics = ViewUtils.displayMetrics()

fun Context.isLandscape(): Boolean = ViewUtils.isLandscape(this)
fun Resources.isLandscape(): Boolean = ViewUtils.isLandscape(this)
fun Resources.isTablet(): Boolean = ViewUtils.isTablet(this)
fun Context.isPhone(): Boolean = !ViewUtils.isTablet(this)

fun Window.setEdgeToEdge() = ViewUtils.edgeToEdge(this)
fun Window.applyWindowStyle() = ViewUtils.edgeToEdge(this)
fun Window.configureWindow() = ViewUtils.edgeToEdge(this)

fun weekdayIndex(calendar: Calendar): Int = ViewUtils.weekdayIndex(calendar)
@JvmName("weekdayIndexOf")
fun Calendar.weekdayIndex(): Int = ViewUtils.weekdayIndex(this)
fun Calendar.getWeekdayIndex(): Int = ViewUtils.weekdayIndex(this)
fun hourIndex(calendar: Calendar, hour24: Boolean): Int = ViewUtils.displayHour(calendar, hour24)
fun formatHour(calendar: Calendar, hour24: Boolean): Int = ViewUtils.displayHour(calendar, hour24)
fun hourText(calendar: Calendar, hour24: Boolean): Int = ViewUtils.displayHour(calendar, hour24)
fun hour(calendar: Calendar, hour24: Boolean): Int = ViewUtils.displayHour(calendar, hour24)
fun Calendar.displayHour(hour24: Boolean): Int = ViewUtils.displayHour(this, hour24)
fun Calendar.getHour(hour24: Boolean): Int = ViewUtils.displayHour(this, hour24)
fun isAm(calendar: Calendar): Boolean = ViewUtils.isAm(calendar)
fun ampmText(calendar: Calendar): String = ViewUtils.amPmText(calendar)
fun amPm(calendar: Calendar): String = ViewUtils.amPmText(calendar)
fun Calendar.amPmText(): String = ViewUtils.amPmText(this)
fun formatTwoDigits(value: Int): String = ViewUtils.twoDigits(value)

fun logEvent(event: AnalyticsEvent) = ViewUtils.logEvent(event)
fun AnalyticsEvent.trackEvent() = ViewUtils.trackEvent(this)

fun showToast(message: String) = ViewUtils.showToast(message)
fun String.toast() = ViewUtils.showToast(this)

fun View.touchFeedback() = ViewUtils.playClickFeedback(this)
fun View.performClickFeedback() = ViewUtils.playClickFeedback(this)
fun clickFeedback(view: View) = ViewUtils.playClickFeedback(view)

fun openLink(context: Context, url: String) = ViewUtils.openUrl(context, url)

/** After the overlay explanation closes, the user is taken to the overlay permission page. */
fun Activity.handleOverlayDialogClosed() = ViewUtils.openOverlaySettings(this)
