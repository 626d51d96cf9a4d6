package tech.solviria.clock.android.module.setting

import android.animation.ObjectAnimator
import android.view.View

import tech.solviria.mdclock_android.databinding.ActivityDevBinding

import tech.solviria.clock.android.module.clock.flip.NumberView

class NumberFlipClickListener(
    val holder: ActivityDevBinding,
    val selector: Int,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Every flip lasts 350 ms. Selector 0 turns the top view from flat to -90°, 1 from -10° to
        // -90°, and any other value turns the bottom view from 90° back to flat.
        when (selector) {
            0 -> {
                ObjectAnimator.ofFloat(holder.topNumberView as NumberView, "rotationX", 0f, -90f).apply {
                    duration = 350
                }.start()
            }

            1 -> {
                ObjectAnimator.ofFloat(holder.topNumberView as NumberView, "rotationX", -10f, -90f).apply {
                    duration = 350
                }.start()
            }

            else -> {
                ObjectAnimator.ofFloat(holder.bottomNumberView as NumberView, "rotationX", 90f, 0f).apply {
                    duration = 350
                }.start()
            }
        }
    }
}
