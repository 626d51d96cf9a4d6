/*
 * Holds the paid hint's root, goPro image and hint text, as passed in by the caller.
 */
package tech.solviria.mdclock_android.databinding

import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout

/** Views of layout_clock_paid_hint. */
class LayoutClockPaidHintBinding(
    val root: ConstraintLayout,
    val goPro: ImageView,
    val hintText: TextView,
) {
    /**
     * container and hintTextView are aliases that return the same objects as root and hintText.
     */
    val container get() = root
    val hintTextView get() = hintText
}
