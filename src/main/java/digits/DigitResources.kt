/*
 * Maps a decimal digit to the Ifanr face's digit drawable id through a fixed table.
 */
package digits

import tech.solviria.mdclock_android.R

/** The Ifanr face's digit images, one per decimal digit. */
object DigitResources {
    private val digits = intArrayOf(
        R.drawable.ifanr_num_0, R.drawable.ifanr_num_1, R.drawable.ifanr_num_2, R.drawable.ifanr_num_3,
        R.drawable.ifanr_num_4, R.drawable.ifanr_num_5, R.drawable.ifanr_num_6, R.drawable.ifanr_num_7,
        R.drawable.ifanr_num_8, R.drawable.ifanr_num_9,
    )

    /**
     * The digit indexes the table directly, so 7 gives ifanr_num_7, and a value outside 0 to 9
     * throws ArrayIndexOutOfBoundsException.
     */
    fun drawableOf(digit: Int): Int = digits[digit]
}
