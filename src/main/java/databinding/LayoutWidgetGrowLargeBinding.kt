/*
 * Holds the views of the large grow widget, with a FrameLayout root returned by getRoot. The hour
 * and minute digits are GrowWidgetUnitView instances. The mask, shadow, badge and noise are
 * separate image views, and the AM/PM and date texts each have a duplicate view.
 */
package databinding

import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import tech.solviria.clock.android.module.appwidget.grow.GrowWidgetUnitView

/** Binding of layout_widget_grow_large. */
class LayoutWidgetGrowLargeBinding(
    private val rootView: FrameLayout,
    val cardMask: ImageView,
    val cardShadow: ImageView,
    val growBadge: ImageView,
    val growHourUnit: GrowWidgetUnitView,
    val growMinuteUnit: GrowWidgetUnitView,
    val noise: ImageView,
    val tvTimeAMPM: AppCompatTextView,
    val tvTimeAMPMDuplicate: AppCompatTextView,
    val tvTimeDate: AppCompatTextView,
    val tvTimeDateDuplicate: AppCompatTextView,
    val widgetContainer: ConstraintLayout,
) : ViewBinding {
    override fun getRoot(): FrameLayout = rootView
}
