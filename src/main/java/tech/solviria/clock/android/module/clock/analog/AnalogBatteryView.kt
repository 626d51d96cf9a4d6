/*
 * Draws an analog-style battery gauge as a subclass of BatteryView2, inflating a layout and
 * binding its bolt, border and percent child views once in init. Those bound views must exist
 * before updateState runs, because updateState only mutates them. Each updateState call shows the
 * bolt while charging, builds a fresh background drawable for the fill bar from the percent,
 * power-save and charging flags, and resizes the bar to the charge level. applyTheme deliberately
 * does nothing, so the look depends only on battery state.
 */
package tech.solviria.clock.android.module.clock.analog

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import app.base.RoundingUtils
import app.clock.ui.BatteryView2
import app.skin.ClockUiConfig
import tech.solviria.mdclock_android.R
import utils.ViewUtils

class AnalogBatteryView
constructor(
    context: Context,
    attrs: AttributeSet?,
) : BatteryView2(context, attrs, 0) {

    // Shown only while charging; hidden otherwise.
    private val boltView: ImageView
    // Fill bar whose background and width are replaced on every updateState call.
    private val percentView: View

    init {
        // Inflating with attachToRoot false and then calling addView makes the inflated root a
        // single explicit child of this view.
        val view = LayoutInflater.from(context).inflate(R.layout.layout_battery_analog, this, false)
        addView(view)
        // Bind the required child views; a missing one is reported by its resource name
        boltView = androidx.viewbinding.ViewBindings.findChildViewById<ImageView>(view, R.id.bolt)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.bolt))
        // The border is looked up only to require that it exists; the result is not kept.
        androidx.viewbinding.ViewBindings.findChildViewById<ImageView>(view, R.id.border)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.border))
        percentView = androidx.viewbinding.ViewBindings.findChildViewById<View>(view, R.id.percent)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.percent))
        // The cast throws ClassCastException if the layout root is not a ConstraintLayout.
        view as ConstraintLayout
    }

    override fun applyTheme(uiConfig: ClockUiConfig) {
        // 颜色随状态变化，无需主题切换
    }

    override fun updateState(
        percent: Float,
        charging: Boolean,
        powerSave: Boolean,
    ) {
        // GONE rather than INVISIBLE, so the bolt takes no layout space when not charging.
        boltView.visibility = if (charging) View.VISIBLE else View.GONE
        percentView.run {
            val gd =
                when {
                    percent <= 20f ->
                        android.graphics.drawable.GradientDrawable().apply {
                            orientation =
                                android.graphics.drawable.GradientDrawable.Orientation.TOP_BOTTOM
                            // The setColors overload that takes stop positions needs API 29; on
                            // older devices the colors are spaced evenly instead.
                            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
                                setColors(
                                    intArrayOf(0xFFFF6161.toInt(), 0xFFEB4949.toInt()),
                                    floatArrayOf(0f, 0.46f)
                                )
                            } else {
                                setColors(
                                    intArrayOf(0xFFFF6161.toInt(), 0xFFEB4949.toInt())
                                )
                            }
                            cornerRadius = ViewUtils.dpToPxFloat(1).toFloat()
                        }
                    // Inside this branch, power save takes precedence over charging when both are
                    // set.
                    powerSave || charging ->
                        android.graphics.drawable.GradientDrawable().apply {
                            orientation =
                                android.graphics.drawable.GradientDrawable.Orientation.TOP_BOTTOM
                            if (powerSave) {
                                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
                                    setColors(
                                        intArrayOf(0xFFFFEA9E.toInt(), 0xFFFFE68C.toInt(), 0xFFFFDF6C.toInt()),
                                        floatArrayOf(0f, 0.42f, 1f)
                                    )
                                } else {
                                    setColors(
                                        intArrayOf(0xFFFFEA9E.toInt(), 0xFFFFE68C.toInt(), 0xFFFFDF6C.toInt())
                                    )
                                }
                            } else {
                                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
                                    setColors(
                                        intArrayOf(0xFF7CE9A9.toInt(), 0xFF53D7A7.toInt()),
                                        floatArrayOf(0f, 0.9f)
                                    )
                                } else {
                                    setColors(
                                        intArrayOf(0xFF7CE9A9.toInt(), 0xFF53D7A7.toInt())
                                    )
                                }
                            }
                            cornerRadius = ViewUtils.dpToPxFloat(1).toFloat()
                        }
                    else ->
                        android.graphics.drawable.GradientDrawable().apply {
                            // Normal state uses a flat single color with no gradient.
                            setColor(0xFFFFFFFF.toInt())
                            cornerRadius = ViewUtils.dpToPxFloat(1).toFloat()
                        }
                }
            // A new drawable is built on every call rather than recoloring the existing one.
            background = gd
            // Requires the percent view's parent to be a ConstraintLayout; reassigning
            // layoutParams triggers a new layout pass with the new width.
            layoutParams = (layoutParams as ConstraintLayout.LayoutParams).apply {
                // At 20 percent or below the bar is a fixed 2dp stub; above that it scales from
                // 20dp. At density 3, 20dp is 60px, so 50 percent gives 30px. The width jumps from
                // 2dp at 20 percent to about 4.2dp at 21 percent.
                width = if (percent <= 20f) ViewUtils.dpToPx(2) else RoundingUtils.roundToInt(ViewUtils.dpToPx(20) * percent / 100f)
            }
        }
    }
}
