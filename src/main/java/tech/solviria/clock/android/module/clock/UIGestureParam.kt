package tech.solviria.clock.android.module.clock

/** Phases and directions of the horizontal theme swipe. */
object UIGestureParam {
    enum class State { UNKNOWN, BEGAN, CHANGED, ENDED, CANCELLED }

    /** LEFT_RIGHT is a finger moving right, RIGHT_LEFT a finger moving left. */
    enum class Orientation { UNKNOWN, LEFT_RIGHT, RIGHT_LEFT }
}
