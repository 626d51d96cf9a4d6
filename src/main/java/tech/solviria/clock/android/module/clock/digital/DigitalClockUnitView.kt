/*
 * Shows a two-digit number as a horizontal pair of GhostDigitView children, with tens on the left
 * and ones on the right. Setting uiConfig pushes it to both children. setDigitLayout gives both
 * the same size and puts a start margin only before the second digit.
 */
package tech.solviria.clock.android.module.clock.digital

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import app.clock.view2.GhostDigitView
import app.runtime.UiConfigurable
import app.skin.ClockUiConfig

class DigitalClockUnitView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs, 0),
    UiConfigurable {
    private val ghostSide = GhostDigitView(context)
    private val ghostBack = GhostDigitView(context)
    var uiConfig: ClockUiConfig = ClockUiConfig()
        set(value) {
            field = value
            applyUiConfig()
        }

    /**
     * Add order sets the visual order: ghostSide, the tens digit, is on the left.
     */
    init {
        orientation = HORIZONTAL
        addView(ghostSide)
        addView(ghostBack)
    }

    override fun applyUiConfig() {
        ghostSide.uiConfig = uiConfig
        ghostBack.uiConfig = uiConfig
    }

    /**
     * Example: 7 gives 0 and 7, and 123 gives 12 and 3, so the caller must keep values within
     * 0..99 for single digits.
     */
    fun setNumber(number: Int) {
        ghostSide.num = number / 10
        ghostBack.num = number % 10
    }

    fun setDigitLayout(widthPx: Int, heightPx: Int, marginStartPx: Int, textSizePx: Float) {
        ghostSide.textSize = textSizePx
        ghostBack.textSize = textSizePx
        ghostSide.layoutParams = LayoutParams(widthPx, heightPx)
        ghostBack.layoutParams = LayoutParams(widthPx, heightPx).apply {
            marginStart = marginStartPx
        }
    }
}
