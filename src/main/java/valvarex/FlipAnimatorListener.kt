package valvarex

import android.animation.Animator
import android.view.View
import flipcard.NumberViewBinding
import tech.solviria.clock.android.module.clock.airplane.AirplaneImageDownloadView
import tech.solviria.clock.android.module.clock.airplane.AirplaneRunnable
import tech.solviria.clock.android.module.clock.airplane.DownloadComplete
import tech.solviria.clock.android.module.clock.airplane.DownloadState
import tech.solviria.clock.android.module.clock.flip.ValvaRexNumView
import tech.solviria.clock.android.module.clock.flip.NumberView

 /**
  * Mode 0 expects a ValvaRexNumView with its NumberViewBinding; any other mode expects an
  * AirplaneImageDownloadView with a DownloadState.
  */
 class FlipAnimatorListener(private val mode: Int, private val view: View,private val target:Any) :
    Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {
        when (mode) {
            0 -> {
                // numBot keeps the previous number while numTop and flipBottom take the current
                // one; flipBottom starts at scaleY 0, so it stays invisible until scaled open.
                val binding = target as NumberViewBinding
                val numView = view as ValvaRexNumView
                (binding.numBot as NumberView).setNum(numView.previousNum.toString())
                (binding.numTop as NumberView).setNum(numView.currentNum.toString())
                (binding.flipBottom as NumberView).setNum(numView.currentNum.toString())
                (binding.flipTop as NumberView).visibility = View.VISIBLE
                (binding.numBot as NumberView).visibility = View.VISIBLE
                (binding.flipBottom as NumberView).scaleY = 0f
                (binding.flipBottom as NumberView).visibility = View.VISIBLE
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
