package tech.solviria.mdclock_android.databinding

import android.widget.FrameLayout
import tech.solviria.clock.android.module.setting.view.TextItem
import androidx.viewbinding.ViewBinding

/** Binding of setting_recycler_item_useage. */
class SettingRecyclerItemUseageBinding(private val rootView: FrameLayout, val useSmallWidget: TextItem, val viewGestureHint: TextItem) : ViewBinding {
    override fun getRoot(): FrameLayout = rootView
}
