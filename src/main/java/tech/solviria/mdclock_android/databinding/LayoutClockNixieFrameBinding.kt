/*
 * Holds the nixie frame's views, passed in by whoever builds it, and exposes the root through
 * getRoot. Four fields may be null: hColonHour, hColonSecond, vColon and topGuideline, so callers
 * must check them before use. The six NixieNumberView digits and the text views have non-null
 * types.
 */
package tech.solviria.mdclock_android.databinding

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import tech.solviria.clock.android.module.clock.nixie.NixieNumberView

/**
 * View binding of layout_clock_nixie_frame. The colons differ between the portrait and landscape
 * layouts, so they are nullable.
 */
class LayoutClockNixieFrameBinding(
    private val rootView: ConstraintLayout,
    val amPm: TextView,
    val amPmWhenDateOff: TextView,
    val dateText: TextView,
    val dateTextWhenSecOn: TextView,
    val hColonHour: ImageView?,
    val hColonSecond: ImageView?,
    val hourTens: NixieNumberView,
    val hourUnits: NixieNumberView,
    val llInfoWhenSecOff: LinearLayoutCompat,
    val minuteTens: NixieNumberView,
    val minuteUnits: NixieNumberView,
    val secondTens: NixieNumberView,
    val secondUnits: NixieNumberView,
    val topGuideline: View?,
    val vColon: ImageView?,
    val weekdayText: TextView,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView
}
