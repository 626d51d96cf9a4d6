/*
 * Holds the activity_keep_alive_setting views: a toolbar, two SwitchItem settings, and a card with
 * a permission guide text. The root is a ConstraintLayout.
 */
package tech.solviria.mdclock_android.databinding

import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import tech.solviria.clock.android.module.setting.view.SwitchItem
import tech.solviria.clock.android.widget.MDToolbar
import androidx.viewbinding.ViewBinding

/** Binding of activity_keep_alive_setting. */
class ActivityKeepAliveSettingBinding(
    private val rootView: ConstraintLayout,
    val backgroundRuningCard: ConstraintLayout,
    val backgroundRuningPermissionGuide: TextView,
    val ignoreBatterySetting: SwitchItem,
    val systemOverlaySetting: SwitchItem,
    val toolbar: MDToolbar,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView
}
