package tech.solviria.mdclock_android.databinding

import android.widget.LinearLayout
import tech.solviria.clock.android.module.setting.view.TextItem
import androidx.viewbinding.ViewBinding

/** Binding of setting_recycler_item_support. */
class SettingRecyclerItemSupportBinding(
    private val rootView: LinearLayout,
    val devOptionView: TextItem,
    val feedbackView: TextItem,
    val shareAppView: TextItem,
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView
}
