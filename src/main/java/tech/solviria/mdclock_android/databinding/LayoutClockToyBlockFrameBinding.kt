/*
 * Holds the toy-block frame's views as given to the constructor. These are two image digits each
 * for hour, minute and second, and two dots each for hour and minute. It also holds four
 * decorations, three tiles, and the amPm, date and weekday texts.
 */
package tech.solviria.mdclock_android.databinding

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

/** View binding of layout_clock_toy_block_frame: the toy-block digits, dots, decorations and tiles. */
class LayoutClockToyBlockFrameBinding(
    private val rootView: ConstraintLayout,
    val amPm: AppCompatTextView,
    val dateText: AppCompatTextView,
    val deco1: AppCompatImageView,
    val deco2: AppCompatImageView,
    val deco3: AppCompatImageView,
    val deco4: AppCompatImageView,
    val hourDigit1: AppCompatImageView,
    val hourDigit2: AppCompatImageView,
    val hourDot1: AppCompatImageView,
    val hourDot2: AppCompatImageView,
    val minuteDigit1: AppCompatImageView,
    val minuteDigit2: AppCompatImageView,
    val minuteDot1: AppCompatImageView,
    val minuteDot2: AppCompatImageView,
    val secondDigit1: AppCompatImageView,
    val secondDigit2: AppCompatImageView,
    val tileBlock: AppCompatImageView,
    val tileBlockL: AppCompatImageView,
    val tileBlockR: AppCompatImageView,
    val weekdayText: AppCompatTextView,
) : ViewBinding {
    /**
     * getRoot returns the ConstraintLayout passed in. The class performs no lookup, so only the
     * field types check what callers pass.
     */
    override fun getRoot(): ConstraintLayout = rootView
}
