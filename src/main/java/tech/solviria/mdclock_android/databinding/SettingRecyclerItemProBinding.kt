package tech.solviria.mdclock_android.databinding

import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

/** Binding of setting_recycler_item_pro. */
class SettingRecyclerItemProBinding(private val rootView: ConstraintLayout, val title: TextView, val viewMore: TextView) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView
}
