/*
 * Shrinks and moves the clock preview as the scroll view scrolls, keeping the card scaled to the
 * container exactly as ClockLayoutRunnable does. Progress runs from 0 to 1 over the first 200dp of
 * scroll. Across that range the width goes from 184dp to 149dp, the start margin from centered
 * down to a 12dp floor, and the top margin from 58dp to 74dp. At scrollY 0 the result matches the
 * runnable's initial layout.
 */
package tech.solviria.clock.android.module.lockscreen

import android.view.View
import android.view.ViewGroup
import app.base.RoundingUtils
import tech.solviria.mdclock_android.databinding.ActivityLockScreenSettingBinding as ClockWidgetConfigureBinding
import androidx.core.math.MathUtils
import tech.solviria.clock.android.widget.RoundedConstraintLayout
import utils.ViewUtils

class ClockScrollListener(val binding: ClockWidgetConfigureBinding,scale: Float): View.OnScrollChangeListener {

    val scale = scale

    override fun onScrollChange(
        v: View?,
        scrollX: Int,
        scrollY: Int,
        oldScrollX: Int,
        oldScrollY: Int
    ) {
        // E.g. scrollY of 100dp gives 0.5; anything past 200dp stays at 1.
        val normalized = MathUtils.clamp(
            scrollY / ViewUtils.dpToPxF(200),
            0f,
            1f
        )

        val container = binding.clockContainer
        val params = container.layoutParams as ViewGroup.MarginLayoutParams

        val containerHeight = ViewUtils.dpToPx(149)
        // At 0.5 progress the width is 149dp + 17.5dp ≈ 166.5dp.
        val widthRange = RoundingUtils.round(ViewUtils.dpToPx(35) * (1 - normalized))
        params.width = containerHeight + widthRange
        params.height = RoundingUtils.round((params.width - ViewUtils.dpToPx(40)) * scale + ViewUtils.dpToPx(40))

        // Uses the fixed 184dp starting width, not the current one, so the centered margin fades
        // linearly to zero.
        val leftMargin =
            RoundingUtils.round(((binding.previewContainer.width - ViewUtils.dpToPx(184)) / 2) * (1 - normalized))

        // Keeps at least 12dp of start margin once the faded margin drops below it.
        params.marginStart = if (leftMargin < ViewUtils.dpToPx(12)) ViewUtils.dpToPx(12) else leftMargin
        params.topMargin =
            (ViewUtils.dpToPx(58) + RoundingUtils.round(ViewUtils.dpToPx(16) * (normalized)))

        val card = binding.card as RoundedConstraintLayout
        // Recomputed from the new width so the card keeps filling the container minus 40dp.
        val cardScale = (params.width - ViewUtils.dpToPxF(40)) / card.resources.displayMetrics.widthPixels
        ViewUtils.setScale(card, cardScale)

        val radius = RoundingUtils.round(ViewUtils.dpToPx(15) / card.scaleX)
        card.setRadiusPx(radius)

        card.translationX = ViewUtils.dpToPxF(20) + params.marginStart
        card.translationY = ViewUtils.dpToPxF(20) + params.topMargin

        container.layoutParams = params
    }
}
