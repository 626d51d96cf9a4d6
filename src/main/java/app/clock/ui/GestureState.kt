package app.clock.ui

import tech.solviria.clock.android.module.clock.UIGestureParam

/** Receives each phase of a theme swipe. */
interface GestureCallback {
    fun handleGesture(param: GestureState)
}

/** Marks the listener ClockSwipeLayout reports theme changes to. */
interface ClockChangeListener

/**
 * The swipe in progress. scrollOffset is how far the finger moved left from where it went down
 * (negative when it moved right).
 */
class GestureState {
    @set:JvmName("assignState")
    var state: UIGestureParam.State = UIGestureParam.State.UNKNOWN
    var orientation: UIGestureParam.Orientation = UIGestureParam.Orientation.UNKNOWN
    var scrollOffset = 0F
    var started = false

    fun setState(value: UIGestureParam.State) {
        state = value
    }
}
