package tech.solviria.mdclock_android.databinding

import android.view.View

/** The ten cells of layout_battery_neon. */
class LayoutBatteryNeonBinding(
    val cell1: View,
    val cell10: View,
    val cell2: View,
    val cell3: View,
    val cell4: View,
    val cell5: View,
    val cell6: View,
    val cell7: View,
    val cell8: View,
    val cell9: View,
)
