package formatting

import kotlin.math.roundToInt

object FloatFormatter {
    /** A fraction as a whole percentage, e.g. 0.456 gives "46%". */
    @JvmStatic
    fun format(value: Float): String = "${(value * 100).roundToInt()}%"
}
