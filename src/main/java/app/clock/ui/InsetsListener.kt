/*
 * Applies window insets to one view of a clock screen or the main activity, chosen by kind. Kind 0
 * sets the clockBottom bottom margin, kind 1 the paidHintView bottom margin, kind 2 the
 * settingButton top margin, and any other kind the recycler view's bottom padding. Every result is
 * built from the initial spacing plus the current inset, so repeated dispatches don't accumulate.
 * The unused v parameter is ignored.
 */
package app.clock.ui

import android.view.View
import android.view.WindowInsets

import androidx.recyclerview.widget.RecyclerView

import androidx.constraintlayout.widget.ConstraintLayout.LayoutParams as ClockLayoutParams
import tech.solviria.mdclock_android.databinding.ActivityMainBinding
import utils.PaddingHolder
import utils.dpInt as dp

/**
 * (target view, window insets, initial spacing) → margins or padding. [kind] selects
 * which view gets the insets.
 */
class InsetsListener(
    private val kind: Int,
    private val target: Any,
) : (View, WindowInsets, PaddingHolder) -> Unit {
    override fun invoke(v: View, insets: WindowInsets, initialPadding: PaddingHolder) {
        when (kind) {
            0 -> {
                val bottomPadding = (target as BaseClockView)
                // A zero bottom inset is replaced with 20dp, so with an initial bottom of 16 the
                // margin becomes 20dp plus 16 rather than 16. An inset of 48 gives a margin of 64.
                val bottomInset = insets.systemWindowInsetBottom.takeIf { it != 0 } ?: 20.dp
                (bottomPadding.clockBottom?.layoutParams as? ClockLayoutParams)?.let {
                    it.bottomMargin = bottomInset + initialPadding.bottom
                    // The modified params are assigned back so the view lays itself out again with
                    // the new margin.
                    bottomPadding.clockBottom?.layoutParams = it
                }
            }

            1 -> {
                val bottomPadding = (target as BaseClockView)
                val bottomInset = insets.systemWindowInsetBottom.takeIf { it != 0 } ?: 20.dp
                (bottomPadding.paidHintView?.layoutParams as? ClockLayoutParams)?.let {
                    it.bottomMargin = bottomInset + initialPadding.bottom
                    bottomPadding.paidHintView?.layoutParams = it
                }
            }

            2 -> {
                val initialTopMargin = (target as BaseClockView)
                (initialTopMargin.settingButton?.layoutParams as? ClockLayoutParams)?.let {
                    // The top margin has no fallback, so a zero top inset leaves just the initial
                    // top spacing.
                    it.topMargin = initialPadding.top + insets.systemWindowInsetTop
                    initialTopMargin.settingButton?.layoutParams = it
                }
            }

            else -> {
                val paddingBottom = target as ActivityMainBinding
                val initialPaddingBottom = insets.systemWindowInsetBottom.takeIf { it != 0 } ?: 20.dp
                (paddingBottom.clocksRecyclerView as RecyclerView).run {
                    // Only the bottom padding changes; the left, top and right padding keep their
                    // current values.
                    setPadding(
                        paddingLeft,
                        paddingTop,
                        paddingRight,
                        initialPadding.bottom + initialPaddingBottom,
                    )
                }
            }
        }
    }
}
