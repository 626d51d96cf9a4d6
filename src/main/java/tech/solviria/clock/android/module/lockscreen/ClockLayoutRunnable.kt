/*
 * Sets the starting size and position of the clock preview container and of the scaled card drawn
 * inside it, then attaches a ClockScrollListener that recomputes the same geometry while
 * scrolling, and finally refreshes the settings screen. It reads previewContainer.width, so the
 * centering is only meaningful once that view has been measured.
 */
package tech.solviria.clock.android.module.lockscreen

import android.view.ViewGroup
import android.widget.ScrollView
import app.base.RoundingUtils
import tech.solviria.mdclock_android.databinding.ActivityLockScreenSettingBinding as ClockWidgetConfigureBinding
import tech.solviria.clock.android.widget.RoundedConstraintLayout
import utils.ViewUtils

class ClockLayoutRunnable(val binding: ClockWidgetConfigureBinding, val ui: LockScreenSettingUI, val scale: Float) : Runnable {

    override fun run() {

        binding.clockContainer.let { container ->
            val params = container.layoutParams as ViewGroup.MarginLayoutParams

            params.width = ViewUtils.dpToPx(184)
            // Width 184dp leaves a 144dp card area after 20dp of padding on each side; height is
            // that area times scale plus the same 40dp, e.g. scale 2 gives 288dp + 40dp.
            params.height = RoundingUtils.round(ViewUtils.dpToPx(144) * scale + ViewUtils.dpToPx(40))

            // Centers the container horizontally with integer division; a preview narrower than
            // 184dp gives a negative margin.
            params.marginStart = ((binding.previewContainer.width - ViewUtils.dpToPx(184)) / 2)

            params.topMargin = ViewUtils.dpToPx(58)

            val card = binding.card as RoundedConstraintLayout
            // Shrinks the full-screen-width card to the 144dp area, e.g. at density 2 on a 1080px
            // screen (368 - 80) / 1080 ≈ 0.267.
            val cardScale = (params.width - ViewUtils.dpToPxF(40)) / card.resources.displayMetrics.widthPixels
            ViewUtils.setScale(card, cardScale)
            // Dividing by the scale keeps the visible corner radius at about 15dp after scaling.
            val radius = RoundingUtils.round(ViewUtils.dpToPx(15) / card.scaleX)
            card.setRadiusPx(radius)
            card.translationX = ViewUtils.dpToPxF(20) + params.marginStart
            card.translationY = ViewUtils.dpToPxF(20) + params.topMargin

            // Reassigning layoutParams requests a new layout; only mutating params would not.
            container.layoutParams = params
        }

        val scrollListener = ClockScrollListener(binding, scale)
        (binding.scrollView as ScrollView).setOnScrollChangeListener(scrollListener)

        ui.refreshSettings()
    }
}
