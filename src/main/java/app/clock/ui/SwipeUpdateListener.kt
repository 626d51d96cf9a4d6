package app.clock.ui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import tech.solviria.clock.android.module.clock.UIGestureParam

/**
 * Moves one edge of the top clock's clip while a swipe animates: kind 0 the left edge, any other
 * kind the right edge. Nothing is clipped when no preview lies underneath.
 */
class SwipeUpdateListener(val layout: ClockSwipeLayout, val kind: Int) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        if (layout.childCount < 2) return
        val value = (animation.animatedValue as Float).toInt()
        if (kind == 0) layout.clipRect.left = value else layout.clipRect.right = value
        layout.clipRect.bottom = layout.height
        layout.getChildAt(layout.childCount - 1).clipBounds = layout.clipRect
    }
}

/**
 * Ends a swipe animation (kind 0 after a drag, kind 1 after the first-show hint): after a drag, a
 * fully clipped clock gives way to the preview (ENDED); otherwise, and always after the hint, the
 * preview is dropped (CANCELLED), so the hint never changes the theme. The shown clock is
 * unclipped either way.
 */
class SwipeAnimatorListener(val layout: ClockSwipeLayout, val kind: Int) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        val state = GestureState().apply {
            setState(
                if (kind == 0 && layout.clipRect.width() <= 0) UIGestureParam.State.ENDED else UIGestureParam.State.CANCELLED,
            )
        }
        layout.handleGesture(state)
        layout.clockView.clipBounds = null
        layout.clipRect.setEmpty()
    }
}
