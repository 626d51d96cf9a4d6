package valvarex

import android.animation.Animator
import android.view.View
import tech.solviria.mdclock_android.databinding.LayoutValvaRexNumUnitBinding as NumberViewBinding
import tech.solviria.clock.android.module.clock.airplane.AirplaneImageDownloadView
import tech.solviria.clock.android.module.clock.airplane.AirplaneRunnable
import tech.solviria.clock.android.module.clock.airplane.DownloadComplete
import tech.solviria.clock.android.module.clock.airplane.DownloadState
import tech.solviria.clock.android.module.clock.flip.ValvaRexNumView

 /**
  * Mode 0 expects a ValvaRexNumView with its NumberViewBinding; any other mode expects an
  * AirplaneImageDownloadView with a DownloadState.
  */
 class FlipAnimatorListener(private val mode: Int, private val view: View,private val target:Any) :
    Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {
        when (mode) {
            0 -> {
                // The old view keeps the previous number while the base and bottom views take the
                // new one; the bottom view starts at scaleY 0, so it stays invisible until scaled open.
                val binding = target as NumberViewBinding
                val numView = view as ValvaRexNumView
                binding.oldNumberView.setNum(numView.currentValue.toString())
                binding.baseNumberView.setNum(numView.targetValue.toString())
                binding.bottomNumberView.setNum(numView.targetValue.toString())
                binding.topNumberView.visibility = View.VISIBLE
                binding.oldNumberView.visibility = View.VISIBLE
                binding.bottomNumberView.scaleY = 0f
                binding.bottomNumberView.visibility = View.VISIBLE
            }
        }
    }

    override fun onAnimationEnd(animation: Animator) {
        when (mode) {
            0->{

            }
            else -> {
                // Compared by equals against a new DownloadComplete(); on a match the runnable is
                // posted 800 ms later.
                if ((target as DownloadState) == DownloadComplete()) {
                    val downloadView = view as AirplaneImageDownloadView
                    downloadView.postDelayed(AirplaneRunnable(0, downloadView), 800L)
                }
            }
        }
    }

    override fun onAnimationCancel(animation: Animator) {
    }

    override fun onAnimationRepeat(animation: Animator) {
    }
}
