package tech.solviria.clock.android.module.clock.screensaver

/**
 * The next move of the screensaver block: the first word is the wall it travels all the way to,
 * the second the way it drifts along the other axis.
 */
enum class HitDirection {
    LEFT_TOP,
    LEFT_BOTTOM,
    RIGHT_TOP,
    RIGHT_BOTTOM,
    TOP_LEFT,
    TOP_RIGHT,
    BOTTOM_LEFT,
    BOTTOM_RIGHT;

    /** After reaching its wall the block turns away from it and drifts on the same way. */
    fun nextDirection(): HitDirection = when (this) {
        LEFT_TOP -> TOP_RIGHT
        TOP_RIGHT -> RIGHT_BOTTOM
        RIGHT_BOTTOM -> BOTTOM_LEFT
        BOTTOM_LEFT -> LEFT_TOP
        LEFT_BOTTOM -> BOTTOM_RIGHT
        BOTTOM_RIGHT -> RIGHT_TOP
        RIGHT_TOP -> TOP_LEFT
        TOP_LEFT -> LEFT_BOTTOM
    }
}
