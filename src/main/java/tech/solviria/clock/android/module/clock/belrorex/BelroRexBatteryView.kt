/*
 * Draws a battery indicator from a bolt, a container border and a fill bar, whose layout is
 * inflated and bound while the view is constructed. Each updateState call redraws all three parts:
 * the bolt follows charging, the border follows charging and the resolved theme, and the bar's
 * image and width follow percent and low power. applyTheme is empty, so a theme change shows only
 * on the next update.
 */
package tech.solviria.clock.android.module.clock.belrorex

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout

import app.base.RoundingUtils
import app.clock.ui.BatteryView2
import app.skin.ClockUiConfig
import androidx.viewbinding.ViewBindings
import tech.solviria.mdclock_android.databinding.LayoutBatteryBelrorexBinding
import tech.solviria.clock.android.models.ClockTheme
import tech.solviria.mdclock_android.R
import utils.ViewUtils

class BelroRexBatteryView(context: Context, attrs: AttributeSet?) : BatteryView2(context, attrs, 0) {
    @JvmField
    val binding: LayoutBatteryBelrorexBinding = inflateBinding(context)

    // Inflates the layout into this view and binds its image views, failing on the first missing one
    private fun inflateBinding(context: Context): LayoutBatteryBelrorexBinding {
        val view: View = LayoutInflater.from(context).inflate(R.layout.layout_battery_belrorex, this, false)
        addView(view)
        // id keeps the last ID looked up, so the error below names the first view that was
        // missing.
        var id = R.id.bolt
        val bolt: ImageView? = ViewBindings.findChildViewById(view, id)
        if (bolt != null) {
            id = R.id.border
            val border: ImageView? = ViewBindings.findChildViewById(view, id)
            if (border != null) {
                id = R.id.percent
                val percent: ImageView? = ViewBindings.findChildViewById(view, id)
                if (percent != null) {
                    // The root must be a ConstraintLayout; any other root makes this cast throw.
                    view as ConstraintLayout
                    return LayoutBatteryBelrorexBinding(view, bolt, border, percent)
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    override fun applyTheme(uiConfig: ClockUiConfig) {}

    override fun updateState(percent: Float, charging: Boolean, lowPower: Boolean) {
        (binding.bolt as ImageView).visibility = if (charging) VISIBLE else GONE

        // Charging always gets the white container; otherwise the orange and green themes get
        // their own, and every other theme gets blue.
        val resolved = when {
            charging -> R.drawable.ic_battery_grow_container_white
            else     -> when (uiConfig.resolve().theme) {
                ClockTheme.BELROREX_ORANGE -> R.drawable.ic_battery_belrorex_container_orange
                ClockTheme.BELROREX_GREEN  -> R.drawable.ic_battery_belrorex_container_green
                else                       -> R.drawable.ic_battery_belrorex_container_blue
            }
        }
        (binding.border as ImageView).setImageResource(resolved)

        val percentView = binding.percent as ImageView
        // At or below 20 percent the bar is red and sized to its image, whatever the charging or
        // low-power flags say.
        if (percent <= 20f) {
            percentView.setImageResource(R.drawable.ic_battery_grow_progress_red)
            val lp = percentView.layoutParams as ConstraintLayout.LayoutParams
            lp.width = ViewGroup.LayoutParams.WRAP_CONTENT
            percentView.layoutParams = lp
        } else {
            // Low power is tested first, so a view that is both charging and in low power shows
            // yellow.
            percentView.setImageResource(
                when {
                    lowPower -> R.drawable.ic_battery_grow_progress_yellow
                    !charging -> R.drawable.ic_battery_grow_progress_white
                    else      -> R.drawable.ic_battery_grow_progress_green
                }
            )
            val lp = percentView.layoutParams as ConstraintLayout.LayoutParams
            // Width scales dp(23.5) by percent, so 50 gives half of dp(23.5), rounded, and 100
            // gives the full dp(23.5).
            lp.width = RoundingUtils.round(ViewUtils.dp(23.5f) * percent / 100f)
            percentView.layoutParams = lp
        }
    }
}
