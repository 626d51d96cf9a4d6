/*
 * Battery indicator for the pixel clock face that inflates its own layout into itself and binds
 * the bolt, border and percent views. applyTheme swaps the border and bolt drawables between dark
 * and default variants. updateState gives the percent view a new solid GradientDrawable, coloured
 * by charge state, and sets its width from the level. The fill's default colour comes from the
 * inherited uiConfig, resolved again on each update. It therefore follows whatever uiConfig holds
 * at that moment, not the ClockUiConfig last passed to applyTheme.
 */
package tech.solviria.clock.android.module.clock.pixel

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.annotation.ColorInt
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import app.clock.ui.BatteryView2
import tech.solviria.mdclock_android.databinding.LayoutBatteryPixelBinding
import app.base.RoundingUtils
import app.skin.ClockUiConfig
import tech.solviria.clock.android.models.ClockTheme
import tech.solviria.mdclock_android.R
import utils.ViewUtils

class PixelBatteryView(
    context: Context, attrs: AttributeSet?
) : BatteryView2(context, attrs, 0) {

    private val binding: LayoutBatteryPixelBinding = run {
        val root = LayoutInflater.from(context).inflate(R.layout.layout_battery_pixel, this, false)
        addView(root)
        // Bind the required child views; the last ID looked up names the missing one
        var id = R.id.bolt
        val boltView = ViewBindings.findChildViewById<View>(root, id) as ImageView?
        if (boltView != null) {
            id = R.id.border
            val borderView = ViewBindings.findChildViewById<View>(root, id) as ImageView?
            if (borderView != null) {
                id = R.id.percent
                // The percent view is kept as a plain View because it is painted through its
                // background rather than an image.
                val percentView: View? = ViewBindings.findChildViewById<View>(root, id)
                if (percentView != null) {
                    root as ConstraintLayout
                    return@run LayoutBatteryPixelBinding(root, boltView, borderView, percentView)
                }
            }
        }
        // Reached when any lookup returns null; id then names the view that is missing.
        throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
    }

    /**
     * Resolved again on every read instead of being cached.
     */
    private val place get() = uiConfig.resolve()

    private val themeColor: Int
        /**
         * Both PURE_BLACK and DARK give the DARK fill; every other theme gives LIGHT.
         */
        @ColorInt get() = when (place.theme) {
            ClockTheme.PURE_BLACK -> DARK
            ClockTheme.DARK -> DARK
            else -> LIGHT
        }

    override fun applyTheme(uiConfig: ClockUiConfig) {
        with(binding) {
            (border as ImageView).setImageResource(
                when (uiConfig.resolve().theme) {
                    ClockTheme.PURE_BLACK -> R.drawable.ic_battery_pixel_container_dark
                    ClockTheme.DARK -> R.drawable.ic_battery_pixel_container_dark
                    else -> R.drawable.ic_battery_pixel_container
                }
            )
            (bolt as ImageView).setImageResource(
                when (uiConfig.resolve().theme) {
                    ClockTheme.PURE_BLACK -> R.drawable.ic_battery_pixel_bolt_dark
                    ClockTheme.DARK -> R.drawable.ic_battery_pixel_bolt_dark
                    else -> R.drawable.ic_battery_pixel_bolt
                }
            )
        }
    }

    override fun updateState(
        level: Float,
        isCharging: Boolean,
        isPowerSaveMode: Boolean,
    ) {
        with(binding) {
            (bolt as ImageView).visibility = if (isCharging) View.VISIBLE else View.GONE
            // background
            (percent as View).background = GradientDrawable().apply {
                setColor(
                    if (level > 20f) {
                        if (isPowerSaveMode) {
                            YELLOW
                        } else if (isCharging) {
                            GREEN
                        } else {
                            themeColor
                        }
                    } else {
                        RED
                    }
                )
            }
            val viewLp = (percent as View).layoutParams as ConstraintLayout.LayoutParams
            // Above 20 the width is 20dp times level/100, rounded, so 80 gives 16dp; at or below
            // 20 it is a fixed 2dp, truncated by toInt. Just above 20 the width is about 4dp, so
            // it jumps from 2dp at the threshold.
            viewLp.width = if (level > 20f) {
                RoundingUtils.round(ViewUtils.dp(20) * level / 100f)
            } else {
                ViewUtils.dp(2).toInt()
            }
            (percent as View).layoutParams = viewLp
        }
    }

    private companion object {
        /**
         * Fill colours used by updateState; DARK and LIGHT are the theme-dependent defaults chosen
         * by themeColor.
         */
        @ColorInt
        val RED = -0xa8a9
        @ColorInt
        val GREEN = -0xac1f73
        @ColorInt
        val YELLOW = -0x2196
        @ColorInt
        val DARK = -0x19000001
        @ColorInt
        val LIGHT = -0xd9d9da
    }
}
