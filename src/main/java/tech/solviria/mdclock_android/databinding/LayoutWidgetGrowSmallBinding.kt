package tech.solviria.mdclock_android.databinding

import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import tech.solviria.clock.android.module.appwidget.grow.GrowWidgetUnitView

/** The views of layout_widget_grow_small. */
class LayoutWidgetGrowSmallBinding(
    val cardMask: ImageView,
    val cardShadow: ImageView,
    val growHourUnit: GrowWidgetUnitView,
    val growMinuteUnit: GrowWidgetUnitView,
    val noise: ImageView,
    val tvTimeAMPM: AppCompatTextView,
    val tvTimeAMPMDuplicate: AppCompatTextView,
    val tvTimeDate: AppCompatTextView,
    val tvTimeDateDuplicate: AppCompatTextView,
    val widgetContainer: ConstraintLayout,
)
