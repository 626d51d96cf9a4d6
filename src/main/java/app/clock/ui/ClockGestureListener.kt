package app.clock.ui

import android.view.GestureDetector
import android.view.MotionEvent
import kotlin.math.abs
import tech.solviria.clock.android.module.clock.UIGestureParam

/**
 * Turns horizontal scrolls into BEGAN, then CHANGED for every move. A scroll that starts mostly
 * vertical is ignored. ClockSwipeLayout resets the state when the finger lifts.
 */
class ClockGestureListener : GestureDetector.SimpleOnGestureListener() {
    lateinit var gestureState: GestureState
    var callback: GestureCallback? = null
    var scrollDistance = 0F

    override fun onDown(e: MotionEvent): Boolean = true

    /** A tap brings the hidden controls back; ClockSwipeLayout restarts their countdown on UP. */
    override fun onSingleTapUp(e: MotionEvent): Boolean {
        (callback as? ClockSwipeLayout)?.clockView?.clockView?.animateVisibility(true, true)
        return true
    }

    override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
        if (!gestureState.started) {
            if (abs(distanceX) <= abs(distanceY)) return false
            gestureState.started = true
            gestureState.orientation =
                if (distanceX > 0) UIGestureParam.Orientation.RIGHT_LEFT else UIGestureParam.Orientation.LEFT_RIGHT
            gestureState.scrollOffset = 0F
            gestureState.setState(UIGestureParam.State.BEGAN)
            callback?.handleGesture(gestureState)
        }
        scrollDistance += distanceX
        gestureState.scrollOffset = scrollDistance
        gestureState.setState(UIGestureParam.State.CHANGED)
        callback?.handleGesture(gestureState)
        return true
    }
}
