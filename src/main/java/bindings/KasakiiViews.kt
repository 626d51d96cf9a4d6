package bindings

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import tech.solviria.clock.android.module.clock.kasakii.KasakiiBatteryView
import tech.solviria.clock.android.module.clock.kasakii.KasakiiLightableImageView
import tech.solviria.clock.android.module.clock.kasakii.KasakiiTurbtableView

/**
 * The Kasakii face's frame views (layout_clock_kasakii's frameContainer), found by
 * KasakiiClockView and handed over in this order. clipH and clipV are optional.
 */
class KasakiiViews(
    val amPm: TextView,
    val batteryDivider: View,
    val btn: KasakiiLightableImageView,
    val clipH: ImageView?,
    val clipV: ImageView?,
    val date: TextView,
    val dateDivider: View,
    val hourUnit: TextView,
    val indicatorLeft: ImageView,
    val indicatorRight: ImageView,
    val kasakiiBattery: KasakiiBatteryView,
    val kasakiiBox: KasakiiLightableImageView,
    val kasakiiGlass: KasakiiLightableImageView,
    val kasakiiLight: KasakiiLightableImageView,
    val minuteDot: TextView,
    val minuteUnit: TextView,
    val panel: ImageView,
    val secUnit: TextView,
    val texture: ImageView,
    val timeContainer: KasakiiLightableImageView,
    val timeDivider: View,
    val timeRow: ConstraintLayout,
    val turntable: KasakiiLightableImageView,
    val turntableMinute: KasakiiTurbtableView,
    val turntableSecond: KasakiiTurbtableView,
    val weekday: TextView,
    val weekdayDivider: View,
)
