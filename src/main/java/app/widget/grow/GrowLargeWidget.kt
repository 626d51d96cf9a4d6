/*
 * Renders the large grow-skin clock widget: init inflates the large layout, gathers its children
 * into a binding by hand and creates the matching ClockWidget, and updateTime repaints from a
 * Calendar. Each repaint reads the inherited flags transparent, hour24Enable, displayDateEnable
 * and growBadgeId and looks up badge metadata. It then writes the card colours, badge image,
 * digits, AM/PM label and date into the bound views.
 */
package app.widget.grow

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import app.clock.grow.GrowMetas
import app.skin.ClockSkin
import app.widget.ClockWidgetView
import androidx.viewbinding.ViewBindings
import databinding.LayoutWidgetGrowLargeBinding
import tech.solviria.clock.android.module.appwidget.store.ClockTimeState
import tech.solviria.clock.android.module.appwidget.ClockWidget
import tech.solviria.clock.android.module.appwidget.WidgetStyleType
import tech.solviria.clock.android.module.appwidget.grow.GrowWidgetUnitView
import tech.solviria.mdclock_android.R
import utils.dp
import utils.formatHour
import utils.isAm
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class GrowLargeWidget(
    context: Context,
) : ClockWidgetView(context, null) {

    private val binding: LayoutWidgetGrowLargeBinding

    override lateinit var clockWidget: ClockWidget

    init {
        // Passing this as parent with attachToRoot false resolves the root's layout attributes
        // here, while addView does the attaching.
        val view = LayoutInflater.from(context).inflate(R.layout.layout_widget_grow_large, this, false)
        addView(view)

        // Looks up a required child view; a missing one fails with its resource name
        @Suppress("UNCHECKED_CAST")
        fun <T : View> requireChild(id: Int): T {
            val child: View? = ViewBindings.findChildViewById(view, id)
            return child as T?
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        }

        val cardMask = requireChild<ImageView>(R.id.cardMask)
        val cardShadow = requireChild<ImageView>(R.id.cardShadow)
        val growBadge = requireChild<ImageView>(R.id.growBadge)
        val growHourUnit = requireChild<GrowWidgetUnitView>(R.id.growHourUnit)
        val growMinuteUnit = requireChild<GrowWidgetUnitView>(R.id.growMinuteUnit)
        val noise = requireChild<ImageView>(R.id.noise)
        val tvTimeAMPM = requireChild<AppCompatTextView>(R.id.tvTimeAMPM)
        val tvTimeAMPMDuplicate = requireChild<AppCompatTextView>(R.id.tvTimeAMPMDuplicate)
        val tvTimeDate = requireChild<AppCompatTextView>(R.id.tvTimeDate)
        val tvTimeDateDuplicate = requireChild<AppCompatTextView>(R.id.tvTimeDateDuplicate)
        val widgetContainer = requireChild<ConstraintLayout>(R.id.widgetContainer)
        // Built from the views found above instead of a generated bind call; the cast throws if
        // the layout root is not a FrameLayout.
        binding = LayoutWidgetGrowLargeBinding(
            view as FrameLayout,
            cardMask,
            cardShadow,
            growBadge,
            growHourUnit,
            growMinuteUnit,
            noise,
            tvTimeAMPM,
            tvTimeAMPMDuplicate,
            tvTimeDate,
            tvTimeDateDuplicate,
            widgetContainer
        )
        clockWidget = createClockWidget()
    }

    override fun createClockWidget(): ClockWidget =
        ClockWidget(ClockSkin.grow, WidgetStyleType.LARGE)

    override fun applyTheme() {

    }

    override fun updateTime(
        calendar: Calendar,
        clockState: ClockTimeState?
    ) {
        super.updateTime(calendar, clockState)
        // A null badge id becomes an empty string, so findMeta always gets a non-null key.
        val meta = GrowMetas.findMeta(growBadgeId ?: "")
        // Transparent mode drops the rounded fill and hides the mask, shadow and noise layers;
        // otherwise the fill takes the meta's first background colour with 18dp corners.
        binding.root.background = if (transparent) null else GradientDrawable().apply {
            setColor(meta.backgroundColors.first().toInt())
            cornerRadius = 18.dp.toFloat()
        }
        binding.cardMask.isVisible = !transparent
        binding.cardShadow.isVisible = !transparent
        binding.noise.isVisible = !transparent
        // Tinted even while hidden, so the mask already matches when transparency is switched off.
        binding.cardMask.imageTintList = ColorStateList.valueOf(meta.backgroundColors.first().toInt())
        binding.growBadge.setImageResource(meta.src)

        val hour = formatHour(calendar, hour24Enable)
        binding.growHourUnit.setNumber(hour)
        val minute = calendar.get(Calendar.MINUTE)
        binding.growMinuteUnit.setNumber(minute)
        // Each label and its duplicate always get the same text and visibility; in 24-hour mode
        // both are hidden but still updated.
        binding.tvTimeAMPM.isVisible = !hour24Enable
        binding.tvTimeAMPMDuplicate.isVisible = !hour24Enable
        binding.tvTimeAMPM.text = if (isAm(calendar)) "AM" else "PM"
        binding.tvTimeAMPMDuplicate.text = if (isAm(calendar)) "AM" else "PM"
        binding.tvTimeDate.isVisible = displayDateEnable
        binding.tvTimeDateDuplicate.isVisible = displayDateEnable
        if (displayDateEnable) {
            // Hidden date views keep their last text. Locale.US gives English abbreviations, the
            // day is zero-padded (day 5 becomes 05), an underscore precedes the weekday, and the
            // result is uppercased.
            val dateStr = SimpleDateFormat("MMM dd_EEE", Locale.US)
                .format(calendar.time)
                .uppercase(Locale.ROOT)
            binding.tvTimeDate.text = dateStr
            binding.tvTimeDateDuplicate.text = dateStr
        }
    }

}
