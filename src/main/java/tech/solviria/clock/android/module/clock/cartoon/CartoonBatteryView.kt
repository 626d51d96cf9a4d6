/*
 * Draws a cartoon-style battery gauge on top of BatteryView2, binding bolt, border and percent
 * views from an inflated layout in init. applyTheme tints the border and chooses a bolt image for
 * the current cartoon theme. updateState shows the bolt while charging and gives the fill bar a
 * solid color by priority: low level, then power save, then charging, then the theme color. It
 * also sizes the bar to the charge level. The theme color is derived from the inherited uiConfig
 * each time it is read, so it follows whatever theme that holds.
 */
package tech.solviria.clock.android.module.clock.cartoon

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import app.base.RoundingUtils
import app.clock.ui.BatteryView2
import app.skin.ClockUiConfig
import tech.solviria.clock.android.models.ClockTheme
import tech.solviria.mdclock_android.R
import utils.ViewUtils

class CartoonBatteryView
constructor(
    context: Context,
    attrs: AttributeSet?,
) : BatteryView2(context, attrs, 0) {

    private val boltView: ImageView
    // Kept as a field, unlike in the analog gauge, because applyTheme re-tints it.
    private val borderView: ImageView
    private val percentView: View

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.layout_battery_cartoon, this, false)
        addView(view)
        // Bind the required child views; a missing one is reported by its resource name
        boltView = androidx.viewbinding.ViewBindings.findChildViewById<ImageView>(view, R.id.bolt)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.bolt))
        borderView = androidx.viewbinding.ViewBindings.findChildViewById<ImageView>(view, R.id.border)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.border))
        percentView = androidx.viewbinding.ViewBindings.findChildViewById<View>(view, R.id.percent)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.percent))
        view as ConstraintLayout
    }

    // Color of the current cartoon theme; black by default
    private val themeColor: Int
        get() =
            when (uiConfig.theme) {
                // Recomputed on every access from the inherited uiConfig. The border tint and the
                // normal fill color both use it.
                ClockTheme.CARTOON_BLUE -> 0xFF0E37BC.toInt()
                ClockTheme.CARTOON_GREEN -> 0xFF00973C.toInt()
                else -> 0xFF000000.toInt()
            }

    override fun applyTheme(uiConfig: ClockUiConfig) {
        // The border tint comes from themeColor, which reads the inherited uiConfig, while the
        // bolt choice below reads the uiConfig argument.
        borderView.imageTintList = ColorStateList.valueOf(themeColor)
        val boltRes =
            when (uiConfig.theme) {
                // Only the two named cartoon themes have their own bolt; any other theme uses the
                // default image.
                ClockTheme.CARTOON_BLUE -> R.drawable.ic_battery_cartoon_bolt_blue
                ClockTheme.CARTOON_GREEN -> R.drawable.ic_battery_cartoon_bolt_green
                else -> R.drawable.ic_battery_cartoon_bolt
            }
        boltView.setImageResource(boltRes)
    }

    override fun updateState(
        percent: Float,
        charging: Boolean,
        powerSave: Boolean,
    ) {
        // GONE removes the bolt from layout when not charging.
        boltView.visibility = if (charging) View.VISIBLE else View.GONE
        percentView.run {
            val drawable =
                GradientDrawable().apply {
                    // The first matching state wins; for example, 10 percent in power save gets
                    // the low-level color, not the power-save one.
                    setColor(
                        if (percent <= 20f) {
                            0xFFF25252.toInt()
                        } else if (powerSave) {
                            0xFFF6D049.toInt()
                        } else if (charging) {
                            0xFF53E08D.toInt()
                        } else {
                            themeColor
                        },
                    )
                    // The 2dp stub shown at low levels gets a 1dp radius; wider bars get 2dp.
                    cornerRadius = if (percent <= 20) ViewUtils.dpToPxFloat(1).toFloat() else ViewUtils.dpToPxFloat(2).toFloat()
                }
            background = drawable
            layoutParams = (layoutParams as ConstraintLayout.LayoutParams).apply {
                // Same sizing as the analog gauge: 80 percent gives 16dp, and 20 percent or below
                // a fixed 2dp.
                width = if (percent <= 20) ViewUtils.dpToPx(2) else RoundingUtils.roundToInt(ViewUtils.dpToPx(20) * percent / 100f)
            }
        }
    }
}
