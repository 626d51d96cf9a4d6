package valvarex

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import tech.solviria.clock.android.module.clock.flip.ValvaRexUnitView

/**
 * Follows the scale animation of a unit label. Mode 1 folds it from its top edge; modes 0 and 2
 * restore the full scale once the label has gone or come back.
 */
class UnitVisibilityListener(private val unit: ValvaRexUnitView, private val mode: Int) :
    AnimatorListenerAdapter() {
    override fun onAnimationStart(animation: Animator) {
        if (mode == 1) unit.binding.unitTextView.pivotY = 0f
    }

    override fun onAnimationEnd(animation: Animator) {
        if (mode != 1) unit.binding.unitTextView.scaleY = 1f
    }
}
