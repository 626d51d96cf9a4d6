/*
 * Holds typed references to the views of activity_clock_widget_configure, with a FrameLayout root.
 * It is built straight from views the caller passes in, with no lookup of its own. The references
 * include three SwitchItem rows, theme items and several FrameLayout config areas.
 */
package tech.solviria.mdclock_android.databinding

import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import tech.solviria.clock.android.module.setting.view.SwitchItem
import tech.solviria.clock.android.module.setting.view.TextItem
import tech.solviria.clock.android.widget.MDToolbar

/** Binding of activity_clock_widget_configure. */
class ActivityClockWidgetConfigureBinding(
    private val rootView: FrameLayout,
    val backgroundRuningCard: ConstraintLayout,
    val backgroundRuningPermissionGuide: TextView,
    val confirmButton: Button,
    val growBadgeConfig: FrameLayout,
    val growSelection: ImageView,
    val hour24Switch: SwitchItem,
    val ignoreBatteryOptCheckBox: AppCompatCheckBox,
    val neonConfig: FrameLayout,
    val pixelGifConfig: FrameLayout,
    val pixelSelection: ImageView,
    val showDateSwitch: SwitchItem,
    val themeColor: TextItem,
    val themeColorText: TextView,
    val themeSelect: FrameLayout,
    val toolbar: MDToolbar,
    val transparentSwitch: SwitchItem,
    val widgetContainer: FrameLayout,
) : ViewBinding {
    /**
     * Returns the first constructor argument, the outermost view of the layout.
     */
    override fun getRoot(): FrameLayout = rootView
}
