/*
 * Draws a padded strip with a weekday text at the start and an am/pm text at the end, both 12 dip.
 * Its colors invert the theme: LIGHT gives white text on 0xFF262626, and any other theme gives
 * 0xFF262626 text on white. Assigning uiConfig reapplies the colors, and setFont sets the typeface
 * on both texts.
 */
package tech.solviria.clock.android.module.appwidget.pixel

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import android.widget.TextView
import app.runtime.UiConfigurable
import app.skin.ClockUiConfig
import tech.solviria.clock.android.models.ClockTheme
import utils.dp

class PixelWidgetBottomDateView(
    context: Context,
    attrs: AttributeSet?,
) : FrameLayout(context, attrs), UiConfigurable {

    val ampmView = TextView(context).apply {
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f)
    }

    val monthView = TextView(context).apply {
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f)
    }


    /**
     * Each assignment recolors the view at once, so callers only need to set it.
     */
    var uiConfig: ClockUiConfig = ClockUiConfig()
        set(value) {
            field = value
            applyUiConfig()
        }

    init {
        setPadding(5.dp.toInt(), 4.dp.toInt(), 5.dp.toInt(), 4.dp.toInt())
        addView(
            monthView,
            LayoutParams(
                WRAP_CONTENT,
                WRAP_CONTENT
            ).apply {
                // Both texts share one FrameLayout cell, and start and end gravity keep them
                // apart. PixelLargeSnapShot replaces the month text's params on each update.
                gravity = Gravity.CENTER_VERTICAL or Gravity.START
            }
        )
        addView(
            ampmView,
            LayoutParams(
                WRAP_CONTENT,
                WRAP_CONTENT
            ).apply {
                gravity = Gravity.CENTER_VERTICAL or Gravity.END
            }
        )
        // Needed because the property initializer does not go through the setter, so otherwise the
        // default config's colors would never be applied.
        applyUiConfig()
    }

    override fun applyUiConfig() {
        when (uiConfig.resolve().theme) {
            ClockTheme.LIGHT -> {
                ampmView.setTextColor(Color.WHITE)
                monthView.setTextColor(Color.WHITE)
                setBackgroundColor(0xFF262626.toInt())
            }

            else -> {
                ampmView.setTextColor(0xFF262626.toInt())
                monthView.setTextColor(0xFF262626.toInt())
                setBackgroundColor(Color.WHITE)
            }

        }
    }

    fun setFont(font: Typeface) {
        ampmView.typeface = font
        monthView.typeface = font
    }
}
