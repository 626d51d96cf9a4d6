/*
 * Renders the small cartoon clock widget as a live view. The constructor inflates the layout,
 * binds its ten children and sets the date font. applyTheme paints one of three palettes taken
 * from the resolved UI config. updateTime turns a Calendar into hand angles and date labels. Both
 * methods reach the layout only through the bound views and read inherited flags such as
 * transparent, preview and displayDateEnable, and each palette branch calls applyColor once as its
 * shared tinting step.
 */
package tech.solviria.clock.android.module.appwidget.cartoon

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import tech.solviria.mdclock_android.databinding.LayoutWidgetCartoonClockSmallBinding as g
import app.skin.ClockSkin
import app.skin.WeekdayNames
import tech.solviria.clock.android.module.appwidget.ClockWidget
import tech.solviria.clock.android.module.appwidget.WidgetStyleType
import tech.solviria.mdclock_android.R
import tech.solviria.clock.android.module.appwidget.store.ClockTimeState
import utils.FontLoader
import utils.ViewUtils
import app.widget.ClockWidgetView
import java.util.Calendar

class CartoonSmallSnapShot(
    context: Context,
    attrs: AttributeSet?
) : ClockWidgetView(context, attrs) {

    /**
     * Filled once in init from the inflated layout; every other method reaches the widget's
     * children only through it.
     */
    val views: g

    init {
        // Inflated against this view so the root gets layout params from it, but attached by the
        // addView call below rather than by the inflater.
        val root = LayoutInflater.from(context)
            .inflate(R.layout.layout_widget_cartoon_clock_small, this, false)
        addView(root)
        // Looks up each child in turn; the id of the first missing one goes into the error message
        var missingId = R.id.clockDisk
        val binding = run {
            val clockDisk = ViewBindings.findChildViewById(root, missingId) as ImageView? ?: return@run null
            missingId = R.id.dateText
            val dateText = ViewBindings.findChildViewById(root, missingId) as TextView? ?: return@run null
            missingId = R.id.hourHand
            val hourHand = ViewBindings.findChildViewById(root, missingId) as ImageView? ?: return@run null
            missingId = R.id.minHand
            val minHand = ViewBindings.findChildViewById(root, missingId) as ImageView? ?: return@run null
            missingId = R.id.secHand
            val secHand = ViewBindings.findChildViewById(root, missingId) as ImageView? ?: return@run null
            missingId = R.id.star1
            val star1 = ViewBindings.findChildViewById(root, missingId) as ImageView? ?: return@run null
            missingId = R.id.wave1
            val wave1 = ViewBindings.findChildViewById(root, missingId) as ImageView? ?: return@run null
            missingId = R.id.wave2
            val wave2 = ViewBindings.findChildViewById(root, missingId) as ImageView? ?: return@run null
            missingId = R.id.weekText
            val weekText = ViewBindings.findChildViewById(root, missingId) as TextView? ?: return@run null
            missingId = R.id.widgetContainer
            val widgetContainer = ViewBindings.findChildViewById(root, missingId) as RelativeLayout? ?: return@run null
            g(clockDisk, dateText, hourHand, minHand, secHand, star1, wave1, wave2, weekText, widgetContainer)
        }
        // Failing to find any child aborts construction, with the message naming the resource of
        // the id that held when the lookup stopped.
        views = binding ?: throw NullPointerException(
            "Missing required view with ID: " + root.resources.getResourceName(missingId)
        )
        // The font is set once here; applyTheme never resets it.
        val typeface = FontLoader.load("PaytoneOne-Regular.ttf")
        (views.dateText as TextView).typeface = typeface
        (views.weekText as TextView).typeface = typeface
    }

    /**
     * When the inherited transparent flag is set, the color is ignored and the container
     * background is removed; otherwise a fresh rounded rectangle with a 12 dp corner radius is
     * built on every call.
     */
    private fun setCornerBackground(color: Int) {
        (views.widgetContainer as RelativeLayout).background = if (transparent) null
        else GradientDrawable().apply {
            setColor(color)
            cornerRadius = ViewUtils.dp(12).toFloat()
        }
    }

    override fun applyTheme() {
        // The theme is read from uiConfig when this runs, so callers must assign uiConfig first,
        // as the config observer does.
        val theme = uiConfig.resolve().theme
        // Palettes are chosen by the ClockTheme ordinal
        when (theme.ordinal) {
            7 -> {
                setCornerBackground(-1906695)
                (views.clockDisk as ImageView).setBackgroundResource(R.drawable.ic_cartoon_clock_disk_blue)
                applyColor(-15845444)
                (views.star1 as ImageView).setImageResource(R.drawable.ic_clock_cartoon_star_blue)
                (views.hourHand as ImageView).setImageResource(R.drawable.ic_cartoon_hourhand_blue)
                (views.minHand as ImageView).setImageResource(R.drawable.ic_cartoon_minhand_blue)
                (views.secHand as ImageView).imageTintList = ColorStateList.valueOf(-15845444)
            }
            5 -> {
                setCornerBackground(-2558240)
                (views.clockDisk as ImageView).setBackgroundResource(R.drawable.ic_cartoon_clock_disk_green)
                applyColor(-16738500)
                (views.star1 as ImageView).setImageResource(R.drawable.ic_clock_cartoon_star_green)
                (views.hourHand as ImageView).setImageResource(R.drawable.ic_cartoon_hourhand_green)
                (views.minHand as ImageView).setImageResource(R.drawable.ic_cartoon_minhand_green)
                (views.secHand as ImageView).imageTintList = ColorStateList.valueOf(-16738500)
            }
            else -> {
                // Every ordinal other than 7 and 5 falls through to this default palette of
                // drawables without a color suffix.
                setCornerBackground(-1)
                (views.clockDisk as ImageView).setBackgroundResource(R.drawable.ic_cartoon_clock_disk)
                applyColor(-16777216)
                (views.star1 as ImageView).setImageResource(R.drawable.ic_clock_cartoon_star)
                (views.hourHand as ImageView).setImageResource(R.drawable.ic_cartoon_hourhand)
                (views.minHand as ImageView).setImageResource(R.drawable.ic_cartoon_minhand)
                (views.secHand as ImageView).imageTintList = ColorStateList.valueOf(-16777216)
            }
        }
    }

    override fun updateTime(calendar: Calendar, state: ClockTimeState?) {
        // The base class update runs first; the rest only touches this layout's bound views.
        super.updateTime(calendar, state)
        val hourHand = views.hourHand as ImageView
        val minHand = views.minHand as ImageView
        val secHand = views.secHand as ImageView
        // The hour and minute hands always show the time; the second hand shows only in preview,
        // since the widget is redrawn once a minute.
        run {
            listOf(hourHand, minHand).forEach { it.visibility = VISIBLE }
            secHand.visibility = if (preview) VISIBLE else GONE
            // Calendar.HOUR runs 0–11 and each hour is 30°, with the minute adding a fraction: at
            // 3:30 the angle is (3 + 30/60) × 30 = 105°, and at 12:00 the hour is 0, giving 0°.
            hourHand.rotation = (calendar.get(Calendar.HOUR).toFloat() + calendar.get(Calendar.MINUTE) / 60f) * 30f
            // 6° per minute plus 0.1° per second makes the hand creep between minutes: at 20 min
            // 30 s the angle is 120 + 3 = 123°.
            minHand.rotation = calendar.get(Calendar.MINUTE) * 6f + calendar.get(Calendar.SECOND) * 0.1f
            // 6° per second, so 15 s gives 90°; the angle is set even while the hand is hidden.
            secHand.rotation = calendar.get(Calendar.SECOND) * 6f
        }
        (views.dateText as TextView).apply {
            // Only visibility depends on displayDateEnable; the text below is rebuilt either way.
            visibility = if (displayDateEnable) VISIBLE else GONE
            text = buildString {
                // Calendar.MONTH is zero-based, so January reads months[0]; the label is month
                // name, dot, day passed through ViewUtils.twoDigits, dot.
                append(WeekdayNames.months[calendar.get(Calendar.MONTH)])
                append(".")
                append(ViewUtils.twoDigits(calendar.get(Calendar.DAY_OF_MONTH)))
                append(".")
            }
        }
        (views.weekText as TextView).apply {
            visibility = if (displayDateEnable) VISIBLE else GONE
            text = buildString {
                // The index comes from ViewUtils.weekdayIndex, not from raw DAY_OF_WEEK, so the
                // weekdays array follows that helper's indexing.
                append(WeekdayNames.weekdays[ViewUtils.weekdayIndex(calendar)])
                append(".")
            }
        }
    }
    /**
     * A new ClockWidget pairing the cartoon skin with the SMALL style is built on each read.
     */
    override val clockWidget: ClockWidget
        get() = ClockWidget(ClockSkin.cartoon, WidgetStyleType.SMALL)
    /**
     * One color drives both tinted images and both text colors; applyTheme tints views.secHand separately
     * with the same value.
     */
    fun applyColor(color: Int) {
        // A single ColorStateList instance is shared by both wave images.
        val tint = ColorStateList.valueOf(color)
        (views.wave1 as ImageView).imageTintList = tint
        (views.wave2 as ImageView).imageTintList = tint
        (views.dateText as TextView).setTextColor(color)
        (views.weekText as TextView).setTextColor(color)
    }
}
