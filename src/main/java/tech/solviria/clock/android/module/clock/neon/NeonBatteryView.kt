/*
 * Shows a battery level as ten cells that light up in order, in a separate colour for low charge
 * or charging. updateState turns a percentage into a level from 1 to 10. It then either tints the
 * cells at once through applyLevel, or starts an endlessly repeating sweep from one below the
 * level up to 11 whose values go to a NixieAnimationListener. The last level and charging flag are
 * kept so that a repeated animated call with the same state leaves the running sweep alone.
 */
package tech.solviria.clock.android.module.clock.neon

import android.animation.ValueAnimator
import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import nixie.NixieAnimationListener
import app.skin.ClockUiConfig
import tech.solviria.mdclock_android.R
import app.clock.ui.BatteryView2
import androidx.core.math.MathUtils
import tech.solviria.mdclock_android.databinding.LayoutBatteryNeonBinding

class NeonBatteryView(context: Context, attrs: AttributeSet? = null) : BatteryView2(context, attrs, 0) {

    private val cells: LayoutBatteryNeonBinding

    /**
     * Level and charging flag from the previous updateState call, compared with the new ones to
     * decide whether a running sweep can be kept.
     */
    private var level = 0
    private var charging = false
    /**
     * The current sweep, kept so it can be cancelled before a new one starts or when a
     * non-animated update arrives.
     */
    private var animator: ValueAnimator? = null

    init {
        val bodyView = LayoutInflater.from(context).inflate(R.layout.layout_battery_neon, this, false)
        addView(bodyView)
        fun requireCell(id: Int): View {
            val cell: View? = ViewBindings.findChildViewById(bodyView, id)
            // A missing cell fails construction at once, and the message names the resource ID.
            return cell ?: throw NullPointerException(
                "Missing required view with ID: ".plus(bodyView.resources.getResourceName(id))
            )
        }
        // The cells are passed in the binding's (alphabetical) order, so cell10 comes second.
        cells = LayoutBatteryNeonBinding(
            requireCell(R.id.cell1), requireCell(R.id.cell10), requireCell(R.id.cell2),
            requireCell(R.id.cell3), requireCell(R.id.cell4), requireCell(R.id.cell5),
            requireCell(R.id.cell6), requireCell(R.id.cell7), requireCell(R.id.cell8),
            requireCell(R.id.cell9)
        )
        // the layout root is expected to be a ConstraintLayout
        bodyView as ConstraintLayout
    }

    override fun applyTheme(uiConfig: ClockUiConfig) {}

    override fun updateState(percentage: Float, animated: Boolean, charging: Boolean) {
        // Integer division then +1: 55.0 gives 5 + 1 = 6, 100 gives 11 and is clamped to 10, and 0
        // gives 1, so 20 or more is needed to reach level 3.
        val l = MathUtils.clamp((percentage.toInt() / 10) + 1, 1, 10)
        val onColor = when {
            // Low charge wins over charging: levels 1 and 2, below 20, always use the low colour.
            l <= 2 -> COLOR_ON_LOW
            charging -> COLOR_ON_CHARGING
            else -> COLOR_ON
        }

        if (animated) {
            val anim = animator
            // With the same level and charging flag while a sweep runs, the sweep is kept so the
            // animation does not jump back to its start.
            if (anim?.isRunning == true && this.level == l && this.charging == charging) {
                /* animating and not changing */
            } else {
                // For level 6 the sweep runs from 5 to 11 over (11 - 5) × 500 = 3000 ms, then
                // restarts from 5.
                val startValue = MathUtils.clamp(l.dec(), 0, 9).toFloat()
                animator?.cancel()
                animator = ValueAnimator.ofFloat(startValue, 11f).apply {
                    duration = (11 - startValue).toLong() * DURATION_SEGMENT
                    repeatMode = ValueAnimator.RESTART
                    repeatCount = ValueAnimator.INFINITE
                    addUpdateListener(NixieAnimationListener(this@NeonBatteryView, onColor, 1))
                    start()
                }
            }
        } else {
            animator?.cancel()
            // Dropping the animator also makes the next animated call build a fresh sweep.
            animator = null
            applyLevel(l.toFloat(), onColor)
        }
        level = l
        this.charging = charging
    }

    /** Lights the cells up to [newValue] (1 to 10) in [onColor]; the others get the off colour. */
    fun applyLevel(newValue: Float, onColor: Int) {
        // Cell k is lit when newValue >= k, so 6.5 lights cells 1 to 6 and any value from 10 up
        // lights all ten.
        cells.cell1.backgroundTintList = ColorStateList.valueOf(if (newValue >= 1f) onColor else COLOR_OFF)
        cells.cell10.backgroundTintList = ColorStateList.valueOf(if (newValue >= 10f) onColor else COLOR_OFF)
        cells.cell2.backgroundTintList = ColorStateList.valueOf(if (newValue >= 2f) onColor else COLOR_OFF)
        cells.cell3.backgroundTintList = ColorStateList.valueOf(if (newValue >= 3f) onColor else COLOR_OFF)
        cells.cell4.backgroundTintList = ColorStateList.valueOf(if (newValue >= 4f) onColor else COLOR_OFF)
        cells.cell5.backgroundTintList = ColorStateList.valueOf(if (newValue >= 5f) onColor else COLOR_OFF)
        cells.cell6.backgroundTintList = ColorStateList.valueOf(if (newValue >= 6f) onColor else COLOR_OFF)
        cells.cell7.backgroundTintList = ColorStateList.valueOf(if (newValue >= 7f) onColor else COLOR_OFF)
        cells.cell8.backgroundTintList = ColorStateList.valueOf(if (newValue >= 8f) onColor else COLOR_OFF)
        cells.cell9.backgroundTintList = ColorStateList.valueOf(if (newValue >= 9f) onColor else COLOR_OFF)
    }

    companion object {

        /** 500ms per segment */
        private val DURATION_SEGMENT = 50L * 10

        /**
         * Packed ARGB colour ints, handed to ColorStateList.valueOf as background tints.
         */
        private const val COLOR_ON = -7864381
        private const val COLOR_ON_LOW = -44138
        private const val COLOR_ON_CHARGING = -8094
        private const val COLOR_OFF = 1307373311

    }

}
