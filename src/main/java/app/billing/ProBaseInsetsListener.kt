/*
 * Applies window insets to the pro screen's binding. The back icon gets a top margin built from
 * the top system inset plus the listener's offset, and three bottom views are handed to
 * ProBaseUI.applyBottomInsetMargin.
 */
package app.billing

import android.view.View
import android.view.WindowInsets
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView

import tech.solviria.mdclock_android.databinding.ActivityProBinding as ScifiBatteryBinding

import utils.SheetStateListener

import androidx.constraintlayout.widget.ConstraintLayout.LayoutParams as ConstraintLayoutParams

import tech.solviria.clock.android.module.pro.ProBaseUI

// Keeps the close button and the bottom areas clear of the system bars.
class ProBaseInsetsListener(
    val binding: ScifiBatteryBinding,
    val proBase: ProBaseUI,
) : (View, WindowInsets, SheetStateListener) -> Unit {
    override fun invoke(view: View, windowInsets: WindowInsets, initial: SheetStateListener) {
        (binding.backIcon as AppCompatImageView).let { btn ->
            (btn.layoutParams as? ConstraintLayoutParams)?.let { lp ->
                lp.topMargin = windowInsets.systemWindowInsetTop + initial.offset
                btn.layoutParams = lp
            }
        }
        ProBaseUI.applyBottomInsetMargin(binding.leftBottomArea as LinearLayout, windowInsets)
        ProBaseUI.applyBottomInsetMargin(binding.resumePro as TextView, windowInsets)
        ProBaseUI.applyBottomInsetMargin(binding.rightBottomArea as LinearLayout, windowInsets)
    }
}
