package tech.solviria.mdclock_android.databinding

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import tech.solviria.clock.android.module.clock.ifanr.IfanrBatteryView
import tech.solviria.clock.android.module.clock.ifanr.IfanrControlButton
import tech.solviria.clock.android.module.clock.ifanr.IfanrPowerOffScreenLayout

/**
 * The Ifanr face's frame views (layout_clock_ifanr_frame.xml). IfanrClockView finds them one by
 * one and builds this with them, in this order.
 */
class LayoutClockIfanrFrameBinding(
    @JvmField val amPm: TextView,
    @JvmField val background: View,
    @JvmField val controlBatt: IfanrControlButton,
    @JvmField val controlDate: IfanrControlButton,
    @JvmField val controlHour24: IfanrControlButton,
    @JvmField val dateText: TextView,
    @JvmField val divider: ImageView,
    @JvmField val hourTens: ImageView,
    @JvmField val hourUnits: ImageView,
    @JvmField val ifanrBattery: IfanrBatteryView,
    @JvmField val ifanrLogo: ImageView,
    @JvmField val lightDot: ImageView,
    @JvmField val minuteTens: ImageView,
    @JvmField val minuteUnits: ImageView,
    @JvmField val powerOffArrow1: View,
    @JvmField val powerOffArrow2: View,
    @JvmField val powerOffArrow3: View,
    @JvmField val powerOffMsg: ImageView,
    @JvmField val powerOffScreen: IfanrPowerOffScreenLayout,
    @JvmField val screen: View,
    @JvmField val second: TextView,
    @JvmField val switchBtn: ImageView,
)
