/*
 * Rounds to the nearest Int with ties upward, so 2.5 gives 3 and -2.5 gives -2.
 */
package app.base

import kotlin.math.roundToInt

object RoundingUtils {
    fun round(value: Float): Int = value.roundToInt()

    fun round(value: Double): Int = value.roundToInt()

    fun roundToInt(value: Float): Int = round(value)

    fun roundToInt(value: Double): Int = round(value)
}
