package tech.solviria.mdclock_android.databinding

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import tech.solviria.clock.android.module.clock.grow.GrowBatteryView
import tech.solviria.clock.android.module.clock.grow.GrowClockUnitView

/**
 * The Grow face's frame views (layout_clock_grow_frame.xml). GrowClockView finds them one by one
 * and builds this with them, in this order.
 */
class LayoutClockGrowBinding(
    @JvmField val root: ConstraintLayout,
    @JvmField val growArrow: AppCompatImageView,
    @JvmField val growBadge: AppCompatImageView,
    @JvmField val growBattery: GrowBatteryView,
    @JvmField val growHourUnit: GrowClockUnitView,
    @JvmField val growLogo: AppCompatImageView,
    @JvmField val growMinuteUnit: GrowClockUnitView,
    @JvmField val ivGrowCardMask: AppCompatImageView,
    @JvmField val ivGrowCardSecondMask: AppCompatImageView,
    @JvmField val ivGrowContainerBottomMask: AppCompatImageView,
    @JvmField val ivGrowContainerBottomShadow: AppCompatImageView,
    @JvmField val ivGrowContainerTopMask: AppCompatImageView,
    @JvmField val ivGrowContainerTopShadow: AppCompatImageView,
    @JvmField val ivGrowDotBottomLeft: AppCompatImageView,
    @JvmField val ivGrowDotBottomRight: AppCompatImageView,
    @JvmField val tvTimeAMPM: AppCompatTextView,
    @JvmField val tvTimeAMPMDuplicate: AppCompatTextView,
    @JvmField val tvTimeDate: AppCompatTextView,
    @JvmField val tvTimeDateDuplicate: AppCompatTextView,
    @JvmField val tvTimeSEC: AppCompatTextView,
    @JvmField val tvTimeSECDuplicate: AppCompatTextView,
)
