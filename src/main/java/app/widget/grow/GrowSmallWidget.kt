/*
 * Renders the small grow-skin clock widget in the same flow as the large one: init inflates the
 * small layout, binds its children by hand and creates a SMALL-style ClockWidget, and updateTime
 * repaints from a Calendar using inherited flags and badge metadata. This layout has no badge
 * image, and its binding omits the root view, so the rounded fill is drawn on widgetContainer
 * rather than on the root.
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
import tech.solviria.mdclock_android.databinding.LayoutWidgetGrowSmallBinding as g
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

class GrowSmallWidget(
    context: Context,
) : ClockWidgetView(context, null) {

    private val binding: g

    override lateinit var clockWidget: ClockWidget

    init {
        // attachToRoot is false so the explicit addView performs the attach, while this as parent
        // still resolves the root's layout attributes.
        val view = LayoutInflater.from(context).inflate(R.layout.layout_widget_grow_small, this, false)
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
        val growHourUnit = requireChild<GrowWidgetUnitView>(R.id.growHourUnit)
        val growMinuteUnit = requireChild<GrowWidgetUnitView>(R.id.growMinuteUnit)
        val noise = requireChild<ImageView>(R.id.noise)
        val tvTimeAMPM = requireChild<AppCompatTextView>(R.id.tvTimeAMPM)
        val tvTimeAMPMDuplicate = requireChild<AppCompatTextView>(R.id.tvTimeAMPMDuplicate)
        val tvTimeDate = requireChild<AppCompatTextView>(R.id.tvTimeDate)
        val tvTimeDateDuplicate = requireChild<AppCompatTextView>(R.id.tvTimeDateDuplicate)
        val widgetContainer = requireChild<ConstraintLayout>(R.id.widgetContainer)
        // The layout's root must be a FrameLayout
        view as FrameLayout
        // The binding holds only the child views, so updateTime styles widgetContainer rather than
        // a root.
        binding = g(
            cardMask,
            cardShadow,
            growHourUnit,
            growMinuteUnit,
            noise,
            tvTimeAMPM,
            tvTimeAMPMDuplicate,
            tvTimeDate,
            tvTimeDateDuplicate,
            widgetContainer
        )
        // Assigned after binding, pairing this view with the grow skin at the SMALL style.
        clockWidget = createClockWidget()
    }

    override fun createClockWidget(): ClockWidget =
        ClockWidget(ClockSkin.grow, WidgetStyleType.SMALL)

    override fun applyTheme() {

    }

    override fun updateTime(calendar: Calendar, clockState: ClockTimeState?) {
        super.updateTime(calendar, clockState)
        // A null badge id becomes an empty string, so findMeta always gets a non-null key; only
        // the meta's background colours are used here.
        val meta = GrowMetas.findMeta(growBadgeId ?: "")
        // Transparent mode clears the container fill and hides mask, shadow and noise; otherwise
        // the container gets the first background colour with 12dp corners, tighter than the large
        // widget's 18dp.
        binding.widgetContainer.background = if (transparent) null else GradientDrawable().apply {
            setColor(meta.backgroundColors.first().toInt())
            cornerRadius = 12.dp.toFloat()
        }
        binding.cardMask.isVisible = !transparent
        binding.cardShadow.isVisible = !transparent
        binding.noise.isVisible = !transparent
        // Tinted even while hidden so the mask is already right once transparency is switched off.
        binding.cardMask.imageTintList = ColorStateList.valueOf(meta.backgroundColors.first().toInt())

        binding.growHourUnit.setNumber(formatHour(calendar, hour24Enable))
        binding.growMinuteUnit.setNumber(calendar.get(Calendar.MINUTE))
        // Both AM/PM labels share text and visibility and are hidden, though still updated, in
        // 24-hour mode.
        binding.tvTimeAMPM.isVisible = !hour24Enable
        binding.tvTimeAMPMDuplicate.isVisible = !hour24Enable
        binding.tvTimeAMPM.text = if (isAm(calendar)) "AM" else "PM"
        binding.tvTimeAMPMDuplicate.text = if (isAm(calendar)) "AM" else "PM"
        binding.tvTimeDate.isVisible = displayDateEnable
        binding.tvTimeDateDuplicate.isVisible = displayDateEnable
        if (displayDateEnable) {
            // Runs only when the date is shown, so hidden views keep stale text. Locale.US keeps
            // month and weekday abbreviations English; the day is zero-padded, the weekday follows
            // an underscore and everything is uppercased.
            val dateStr = SimpleDateFormat("MMM dd_EEE", Locale.US)
                .format(calendar.time)
                .uppercase(Locale.ROOT)
            binding.tvTimeDate.text = dateStr
            binding.tvTimeDateDuplicate.text = dateStr
        }
    }

}
