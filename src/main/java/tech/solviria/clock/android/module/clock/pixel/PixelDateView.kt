/*
 * Date panel for the pixel clock face that inflates its own layout into itself and binds seven
 * text views: year, month, day, two separator dots, weekday and an AM/PM label. updateDate fills
 * them from a Calendar. applyUiConfig sets text and background colours for the resolved theme, and
 * setFont gives all seven the same typeface. Setting uiConfig runs applyUiConfig at once. The
 * three kinds of update touch different properties, so they can run in any order.
 */
package tech.solviria.clock.android.module.clock.pixel

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.ColorInt
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import java.util.Calendar
import app.runtime.UiConfigurable
import app.skin.ClockUiConfig
import app.skin.WeekdayNames
import tech.solviria.clock.android.models.ClockTheme
import tech.solviria.clock.android.widget.MDTextView
import tech.solviria.mdclock_android.R
import utils.ViewUtils
import tech.solviria.mdclock_android.databinding.LayoutClockPixelDateBinding

class PixelDateView(context: Context, attrs: AttributeSet?) :
    ConstraintLayout(context, attrs), UiConfigurable {

    val binding: LayoutClockPixelDateBinding = run {
        val root = LayoutInflater.from(context).inflate(R.layout.layout_clock_pixel_date, this, false)
        addView(root)
        // The dateArea lookup's result is discarded and not checked, so its absence does not stop
        // construction.
        ViewBindings.findChildViewById<View>(root, R.id.dateArea) as ConstraintLayout?
        // Bind the required child views; the last ID looked up names the missing one
        var id = R.id.day
        val dayView = ViewBindings.findChildViewById<View>(root, id) as MDTextView?
        if (dayView != null) {
            id = R.id.dot1
            val dot1View = ViewBindings.findChildViewById<View>(root, id) as MDTextView?
            if (dot1View != null) {
                id = R.id.dot2
                val dot2View = ViewBindings.findChildViewById<View>(root, id) as MDTextView?
                if (dot2View != null) {
                    id = R.id.hourRuleTextBottom
                    val hourRuleView = ViewBindings.findChildViewById<View>(root, id) as MDTextView?
                    if (hourRuleView != null) {
                        id = R.id.month
                        val monthView = ViewBindings.findChildViewById<View>(root, id) as MDTextView?
                        if (monthView != null) {
                            id = R.id.weekText
                            val weekTextView = ViewBindings.findChildViewById<View>(root, id) as MDTextView?
                            if (weekTextView != null) {
                                id = R.id.year
                                val yearView = ViewBindings.findChildViewById<View>(root, id) as MDTextView?
                                if (yearView != null) {
                                    root as ConstraintLayout
                                    return@run LayoutClockPixelDateBinding(
                                        root, dayView, dot1View, dot2View, hourRuleView, monthView, weekTextView, yearView
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached when any lookup returns null; id then names the view that is missing.
        throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
    }

    var uiConfig: ClockUiConfig = ClockUiConfig()
        set(value) {
            field = value
            applyUiConfig()
        }

    /**
     * Used for both dots between the date fields.
     */
    private val separator = "."

    override fun applyUiConfig() {
        val place = uiConfig.resolve()
        // Only LIGHT gets white text, on the same background value as PixelBatteryView's LIGHT
        // fill; every other theme gets black text on white.
        when (place.theme) {
            ClockTheme.LIGHT -> {
                setTextColor2(Color.WHITE)
                setBackgroundColor(-0xd9d9da)
            }

            else -> {
                setTextColor2(Color.BLACK)
                setBackgroundColor(Color.WHITE)
            }
        }
    }

    /**
     * Sets the colour of all seven text views; the panel's background is set separately in
     * applyUiConfig.
     */
    fun setTextColor2(@ColorInt color: Int) {
        (binding.hourRuleTextBottom as MDTextView).setTextColor(color)
        (binding.year as MDTextView).setTextColor(color)
        (binding.dot1 as MDTextView).setTextColor(color)
        (binding.dot2 as MDTextView).setTextColor(color)
        (binding.month as MDTextView).setTextColor(color)
        (binding.weekText as MDTextView).setTextColor(color)
        (binding.day as MDTextView).setTextColor(color)
    }

    /**
     * Month adds 1 because Calendar.MONTH counts from 0, so January is formatted as 1. The weekday
     * label comes from WeekdayNames.labels at the index that ViewUtils.weekdayIndex returns for
     * the calendar.
     */
    fun updateDate(calendar: Calendar, is12Hour: Boolean) {
        with(binding) {
            (year as MDTextView).setTextOpt(calendar[Calendar.YEAR].toString())
            (month as MDTextView).setTextOpt(ViewUtils.formatDateNumber(calendar[Calendar.MONTH] + 1))
            (day as MDTextView).setTextOpt(ViewUtils.formatDateNumber(calendar[Calendar.DAY_OF_MONTH]))
            (weekText as MDTextView).setTextOpt(
                WeekdayNames.labels[ViewUtils.weekdayIndex(calendar)] as CharSequence
            )
            (hourRuleTextBottom as MDTextView).visibility = if (is12Hour) View.VISIBLE else View.GONE
            // The label's text is set only in 12-hour mode; in 24-hour mode it is hidden and keeps
            // its previous text.
            if (is12Hour) {
                (hourRuleTextBottom as MDTextView).setTextOpt(
                    if (ViewUtils.isAm(calendar)) {
                        "AM"
                    } else {
                        "PM"
                    }
                )
            }
            (dot1 as MDTextView).setTextOpt(separator)
            (dot2 as MDTextView).setTextOpt(separator)
            (weekText as MDTextView).gravity = if (is12Hour) {
                // With the AM/PM label shown the weekday is centred; without it the weekday is
                // aligned to the end and centred vertically.
                Gravity.CENTER
            } else {
                Gravity.END or Gravity.CENTER_VERTICAL
            }
        }
    }

    /**
     * Applies one typeface to all seven text views so that the fields stay visually uniform.
     */
    fun setFont(font: Typeface) {
        with(binding) {
            (hourRuleTextBottom as MDTextView).typeface = font
            (year as MDTextView).typeface = font
            (dot1 as MDTextView).typeface = font
            (dot2 as MDTextView).typeface = font
            (month as MDTextView).typeface = font
            (weekText as MDTextView).typeface = font
            (day as MDTextView).typeface = font
        }
    }
}
