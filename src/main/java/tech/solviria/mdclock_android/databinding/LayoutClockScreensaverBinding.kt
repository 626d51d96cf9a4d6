package tech.solviria.mdclock_android.databinding

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

/** View binding of layout_clock_screensaver: the bouncing block (dvd) with logo, text and time. */
class LayoutClockScreensaverBinding(
    private val rootView: ConstraintLayout,
    val dvd: ConstraintLayout,
    val dvdSolviria: ImageView,
    val dvdText: TextView,
    val guideline: View,
    val tvTime: TextView,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView
}
