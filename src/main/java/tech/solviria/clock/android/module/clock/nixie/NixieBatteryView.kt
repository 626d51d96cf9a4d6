/*
 * Battery indicator for the nixie clock face that inflates its own layout into itself and binds
 * the bolt, border and percent images from it. Each updateState picks a tinted fill image for the
 * percent view and sets its width in proportion to the charge level. The scale field multiplies
 * that width. It is read only during updateState, so a new scale shows on the next update. Theme
 * changes are ignored.
 */
package tech.solviria.clock.android.module.clock.nixie

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import app.clock.ui.BatteryView2
import androidx.viewbinding.ViewBindings
import tech.solviria.mdclock_android.databinding.LayoutBatteryNixieBinding
import app.base.RoundingUtils
import app.skin.ClockUiConfig
import tech.solviria.mdclock_android.R
import utils.ViewUtils

class NixieBatteryView(context: Context, attrs: AttributeSet?) : BatteryView2(context, attrs, 0) {
    /**
     * Multiplier for the fill width; 1 keeps the width in plain dp.
     */
    var scale: Float = 1f
    val binding: LayoutBatteryNixieBinding = run {
        val root = LayoutInflater.from(context).inflate(R.layout.layout_battery_nixie, this, false)
        // The layout is inflated unattached and then added, so root is the inflated layout's own
        // root and the lookups below search inside it.
        addView(root)
        // Bind the required child views; the last ID looked up names the missing one
        var id = R.id.bolt
        val boltView = ViewBindings.findChildViewById<View>(root, id) as ImageView?
        if (boltView != null) {
            id = R.id.border
            val borderView = ViewBindings.findChildViewById<View>(root, id) as ImageView?
            if (borderView != null) {
                id = R.id.foreground
                // The foreground image must be present, but it is not kept in the binding.
                if ((ViewBindings.findChildViewById<View>(root, id) as ImageView?) != null) {
                    id = R.id.percent
                    val percentView = ViewBindings.findChildViewById<View>(root, id) as ImageView?
                    if (percentView != null) {
                        root as ConstraintLayout
                        return@run LayoutBatteryNixieBinding(root, boltView, borderView, percentView)
                    }
                }
            }
        }
        // Reached when any lookup returns null; id still holds that lookup's ID, so the message
        // names the missing view.
        throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
    }

    /**
     * The nixie images are fixed drawables, so a theme change has nothing to update.
     */
    override fun applyTheme(uiConfig: ClockUiConfig) = Unit

    override fun updateState(
        level: Float,
        isCharging: Boolean,
        isPowerSaveMode: Boolean,
    ) {
        with(binding) {
            (percent as ImageView).setImageResource(
                if (level < 20f) {
                    R.drawable.img_battery_nixie_red
                } else if (isPowerSaveMode) {
                    R.drawable.img_battery_nixie_yellow
                } else if (isCharging) {
                    R.drawable.img_battery_nixie_green
                } else {
                    R.drawable.img_battery_nixie_silver
                }
            )
            (bolt as ImageView).visibility = if (isCharging) View.VISIBLE else View.GONE
            val viewLp = (percent as ImageView).layoutParams as ViewGroup.MarginLayoutParams
            // Below 20 the fill is a fixed 4dp stub; otherwise it is 20dp times level/100. Level
            // 20 gives 20·20/100 = 4dp, the same as the stub, so the width does not jump at the
            // threshold; level 100 gives the full 20dp, and scale multiplies both branches.
            viewLp.width = if (level < 20f) {
                RoundingUtils.round(ViewUtils.dp(4) * scale)
            } else {
                RoundingUtils.round(ViewUtils.dp(20) * scale * level / 100f)
            }
            (percent as ImageView).layoutParams = viewLp
        }
    }
}
