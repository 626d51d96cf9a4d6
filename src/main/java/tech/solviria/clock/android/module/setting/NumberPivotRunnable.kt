package tech.solviria.clock.android.module.setting

import androidx.lifecycle.f1_2

import tech.solviria.clock.android.module.clock.flip.NumberView

class NumberPivotRunnable(val holder: f1_2, val selector: Int) : Runnable {
    override fun run() {
        when (selector) {
            0 -> {
                (holder.f as NumberView).setNum("1")
                (holder.f as NumberView).let {
                    // Uses the laid-out size, so before layout width and height are 0 and the
                    // pivot lands at the top-left corner.
                    it.pivotX = it.width * 0.6f
                    it.pivotY = it.height.toFloat()
                }
            }

            else -> {
                (holder.c as NumberView).setNum("1")

                (holder.c as NumberView).let {
                    it.pivotX = it.width * 0.5f
                    it.pivotY = 0f
                }
            }
        }
    }
}
