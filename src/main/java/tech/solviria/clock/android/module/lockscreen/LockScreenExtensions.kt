package tech.solviria.clock.android.module.lockscreen

import android.view.View
import android.view.ViewGroup
import app.clock.ui.BaseClockView
import app.runtime.TimeChange
import tech.solviria.clock.android.module.clock.digital.DigitalClockUnitView
import tech.solviria.mdclock_android.databinding.ActivityLockScreenSettingBinding
import utils.ViewUtils
import java.util.Date

fun DigitalClockUnitView.setUnitSize(widthPx: Int, heightPx: Int, marginStartPx: Int, textSizePx: Number) =
    setDigitLayout(widthPx, heightPx, marginStartPx, textSizePx.toFloat())

fun BaseClockView.animateClockVisibility(visible: Boolean, animWorks: Boolean) = animateVisibility(visible, animWorks)

/** Draws the current time at once; limitFrame has no use here. */
fun BaseClockView.update(moveAnimate: Boolean, limitFrame: Boolean) = bindClockData(TimeChange(Date()), moveAnimate)

/**
 * Sizes the card that holds this face to the display, as on the lock screen, then lays out the preview
 * frame once (scaling the card into it) and hands scrolling to ClockScrollListener.
 */
fun View.updateClockBackgroundLayout(ui: LockScreenSettingUI, ratio: Float) {
    val card = parent as View
    card.layoutParams = card.layoutParams.apply { width = resources.displayMetrics.widthPixels; height = resources.displayMetrics.heightPixels }
    ClockLayoutRunnable(ActivityLockScreenSettingBinding.bind(ui.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0)), ui, ratio).run()
}

/** Preview clock size for the screen's height/width ratio (see ClockLayoutRunnable). */
fun View.updateClockSize(ui: LockScreenSettingUI, ratio: Float) {
    val params = layoutParams as? ViewGroup.MarginLayoutParams ?: return
    params.height = Math.round((params.width - ViewUtils.dpToPx(40)) * ratio + ViewUtils.dpToPx(40))
    layoutParams = params
}

fun View.updateClockTopMargin(ui: LockScreenSettingUI, ratio: Float) {
    val params = layoutParams as? ViewGroup.MarginLayoutParams ?: return
    if (params.topMargin < ViewUtils.dpToPx(58)) params.topMargin = ViewUtils.dpToPx(58)
    layoutParams = params
}
