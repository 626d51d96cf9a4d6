package tech.solviria.mdclock_android.databinding

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.viewbinding.ViewBinding

/** Binding of layout_setting_switch_item (a merge layout, so root is the row it is merged into). */
class LayoutSettingSwitchItemBinding(private val rootView: View, val switchView: AppCompatCheckBox, val text: TextView) : ViewBinding {
    override fun getRoot(): View = rootView
}
