package tech.solviria.mdclock_android.databinding

import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding

/** Binding of setting_recycler_item_version. */
class SettingRecyclerItemVersionBinding(private val rootView: LinearLayout, val icpNo: TextView, val versionText: TextView) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView
}
