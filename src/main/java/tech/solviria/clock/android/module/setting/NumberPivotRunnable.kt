/*
 * Prepares a flip-digit view before it animates: shows "1" on the top or bottom NumberView and
 * moves that view's pivot to the edge it hinges on.
 */
package tech.solviria.clock.android.module.setting

import tech.solviria.mdclock_android.databinding.ActivityDevBinding

import tech.solviria.clock.android.module.clock.flip.NumberView

class NumberPivotRunnable(val holder: ActivityDevBinding, val selector: Int) : Runnable {
    override fun run() {
        when (selector) {
            0 -> {
                (holder.topNumberView as NumberView).setNum("1")
                (holder.topNumberView as NumberView).let {
                    // Uses width and height, so the pivot is only meaningful after layout. For a
                    // 100 px wide top view, the pivot is x=60 on the bottom edge.
                    it.pivotX = it.width * 0.6f
                    it.pivotY = it.height.toFloat()
                }
            }

            else -> {
                (holder.bottomNumberView as NumberView).setNum("1")

                (holder.bottomNumberView as NumberView).let {
                    it.pivotX = it.width * 0.5f
                    // The bottom view hinges on its top edge, centred horizontally.
                    it.pivotY = 0f
                }
            }
        }
    }
}
