package app.clock.ui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import tech.solviria.clock.android.module.clock.flip.ValvaRexNumView

/**
 * Ends an animation step of a view; kind 2, the only kind, closes the first half of a flip card's
 * turn by making the card's target value its current one.
 */
class GestureEndListener(private val view: View, private val kind: Int) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        if (kind == 2) (view as ValvaRexNumView).let { it.currentValue = it.targetValue }
    }
}
