/*
 * Lays out five text views in one padded horizontal row for a date readout: weekday, day, month,
 * suffix and year. The constructor only builds and sizes the views. Colours come from
 * applyUiConfig, which runs each time uiConfig is assigned. setFont swaps the typeface on all five
 * at once. applyUiConfig reads the theme from the resolved config and paints text and background
 * as a contrasting pair.
 */
package tech.solviria.clock.android.module.appwidget.pixel

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import app.runtime.UiConfigurable
import app.skin.ClockUiConfig
import tech.solviria.clock.android.models.ClockTheme
import utils.ViewUtils

internal class PixelWidgetDateView(
    context: Context,
    attrs: AttributeSet?,
) : LinearLayout(context, attrs), UiConfigurable {

    /**
     * Only an assignment re-applies colours: init never calls applyUiConfig, so the default config
     * stays unpainted until a config is assigned or applyUiConfig is called.
     */
    var uiConfig = ClockUiConfig()
        set(value) {
            field = value
            applyUiConfig()
        }

    val weekdayView = TextView(context)
    val monthView = TextView(context)
    val yearView = TextView(context)
    val separator = "."
    private val textSize = 12f
    val dayView = TextView(context)
    val suffixView = TextView(context)

    init {
        // Array order is the left-to-right order of the children, because each view is appended in
        // turn by addView.
        val textView = arrayOf(weekdayView, dayView, monthView, suffixView, yearView)

        orientation = HORIZONTAL
        gravity = Gravity.CENTER
        // toInt truncates ViewUtils.dp(3), so any fractional pixel is dropped on each of the four
        // sides.
        setPadding(ViewUtils.dp(3).toInt(), ViewUtils.dp(3).toInt(), ViewUtils.dp(3).toInt(), ViewUtils.dp(3).toInt())

        textView.forEach {
            addView(it, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
            // COMPLEX_UNIT_DIP keeps the size at 12 density pixels, so unlike sp it does not grow
            // with the user's font scale.
            it.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize)
        }
    }

    override fun applyUiConfig() {
        val theme = uiConfig.resolve().theme

        // LIGHT gets white text on a 0xFF262626 background. Every other theme value falls to the
        // else branch with that pair swapped.
        when(theme) {
            ClockTheme.LIGHT-> {
                weekdayView.setTextColor(Color.WHITE)
                monthView.setTextColor(Color.WHITE)
                yearView.setTextColor(Color.WHITE)
                dayView.setTextColor(Color.WHITE)
                suffixView.setTextColor(Color.WHITE)
                setBackgroundColor(0xFF262626.toInt())
            }

            else -> {
                weekdayView.setTextColor(0xFF262626.toInt())
                monthView.setTextColor(0xFF262626.toInt())
                yearView.setTextColor(0xFF262626.toInt())
                dayView.setTextColor(0xFF262626.toInt())
                suffixView.setTextColor(0xFF262626.toInt())
                setBackgroundColor(Color.WHITE)
            }
        }
    }

    fun setFont(font: Typeface) {
        weekdayView.typeface = font
        monthView.typeface = font
        yearView.typeface = font
        dayView.typeface = font
        suffixView.typeface = font
    }
}
