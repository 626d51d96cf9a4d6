/*
 * Holds the pixel date block's seven MDTextView fields: day, month, year, weekText, two dots and
 * hourRuleTextBottom. All of them are supplied by the constructor caller, and getRoot returns the
 * root passed in.
 */
package tech.solviria.mdclock_android.databinding

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import tech.solviria.clock.android.widget.MDTextView

/** View binding of layout_clock_pixel_date. */
class LayoutClockPixelDateBinding(
    private val rootView: ConstraintLayout,
    val day: MDTextView,
    val dot1: MDTextView,
    val dot2: MDTextView,
    val hourRuleTextBottom: MDTextView,
    val month: MDTextView,
    val weekText: MDTextView,
    val year: MDTextView,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView
}
