/*
 * Applies each animated Float to one ValvaRexUnitView: modes 0 and 3 set its scale and copy scaleX
 * into alpha, so it fades as it shrinks; every other mode sets translationX.
 */
package valvarex

import android.animation.ValueAnimator
import tech.solviria.clock.android.module.clock.flip.ValvaRexUnitView
import utils.ViewUtils

 class UnitAnimationListener(private val unitView: ValvaRexUnitView,private val mode: Int) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation : ValueAnimator){
        val t = animation.animatedValue as Float
        when(mode) {
            0, 3->{
                ViewUtils.setScale(unitView,t)
                unitView.alpha = unitView.getScaleX()
            }
            1->{
                unitView.translationX = t
            }
            else->{
                unitView.translationX = t
            }
        }
    }
}
