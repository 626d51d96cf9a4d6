package tech.solviria.mdclock_android.databinding

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import app.clock.binding.DigitalCenterBinding

/** View binding of layout_digital_frame: the framed time block with its shadow. */
class LayoutDigitalFrameBinding(
    private val rootView: ConstraintLayout,
    val frameContainer: DigitalCenterBinding,
    val shadowView: View,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView
}
