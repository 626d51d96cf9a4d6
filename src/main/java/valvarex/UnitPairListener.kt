/*
 * Drives two unit views from one animator: the animated Float scales the hour view, and the minute
 * view copies the hour view's resulting scaleX, so both stay in step. Every mode takes the same
 * path.
 */
package valvarex

import android.animation.ValueAnimator
import tech.solviria.clock.android.module.clock.flip.ValvaRexUnitView
import utils.ViewUtils

class UnitPairListener(
    private val hourView: ValvaRexUnitView,
    private val minView: ValvaRexUnitView,
    private val mode: Int
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        when(mode){
            0->{
                val t = animation.animatedValue as Float
                ViewUtils.setScale(hourView,t)
                ViewUtils.setScale(minView, hourView.getScaleX())
            }
            else->{
                val t = animation.animatedValue as Float
                ViewUtils.setScale(hourView,t )
                ViewUtils.setScale(minView,  hourView.getScaleX())
            }
        }
    }
}
