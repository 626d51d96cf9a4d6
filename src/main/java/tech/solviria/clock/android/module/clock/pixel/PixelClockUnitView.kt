/*
 * Two-digit display for the pixel clock face, built as a horizontal row of two NumberView2
 * children with the tens digit first. Setting uiConfig pushes it to both children at once.
 * setNumber splits a value across the two digits, and setLayout gives both the same size and text
 * size.
 */
package tech.solviria.clock.android.module.clock.pixel

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import clock.view.NumberView2
import app.runtime.UiConfigurable
import app.skin.ClockUiConfig

class PixelClockUnitView(
    context: Context,
    attrs: AttributeSet?
) : LinearLayout(context, attrs, 0), UiConfigurable {

    private val tensView = NumberView2(context)

    private val onesView = NumberView2(context)

    /**
     * The setter applies the new config right away, so assigning it is enough to restyle both
     * digits.
     */
    var uiConfig: ClockUiConfig = ClockUiConfig()
        set(value) {
            field = value
            applyUiConfig()
        }

    init {
        orientation = HORIZONTAL
        // Adding tens before ones puts the tens digit at the start of the row.
        addView(tensView)
        addView(onesView)
    }

    override fun applyUiConfig() {
        tensView.uiConfig = uiConfig
        onesView.uiConfig = uiConfig
    }

    fun setNumber(number: Int) {
        // Integer division and remainder split 42 into 4 and 2, and 7 into 0 and 7; 123 would give
        // a tens value of 12.
        tensView.num = number / 10
        onesView.num = number % 10
    }

    fun setLayout(width: Int, height: Int, margin: Int, size: Float) {
        tensView.run {
            textSize = size
            layoutParams = LayoutParams(width, height)
        }
        onesView.run {
            textSize = size
            // The margin is set only on the ones view's start side, so it is the gap between the
            // two digits.
            layoutParams = (LayoutParams(width, height)).apply { marginStart = margin }
        }
    }
}
