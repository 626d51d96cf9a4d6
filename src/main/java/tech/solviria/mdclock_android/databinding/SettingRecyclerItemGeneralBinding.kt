package tech.solviria.mdclock_android.databinding

import android.widget.LinearLayout
import tech.solviria.clock.android.module.setting.view.SwitchItem
import tech.solviria.clock.android.module.setting.view.TextItem
import androidx.viewbinding.ViewBinding

/** Binding of setting_recycler_item_general. */
class SettingRecyclerItemGeneralBinding(
    private val rootView: LinearLayout,
    val displayDate: SwitchItem,
    val hour24: SwitchItem,
    val keepAlive: TextItem,
    val lockDisplay: TextItem,
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView
}
