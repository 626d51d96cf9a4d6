/*
 * Draws the large cartoon-skin analog clock widget as a view. The constructor inflates the layout
 * and resolves every child by id into a binding, throwing at once if any is absent. It also sets
 * the PaytoneOne font on the two date texts. applyTheme picks one of three colour sets from the
 * resolved theme's ordinal, swapping drawables and tints through setCornerBackground, setTintColor
 * and setPointImage. updateTime rotates the hands and writes day, month and weekday text from the
 * Calendar; it touches rotation, visibility and text, while applyTheme touches images and colours.
 */
package tech.solviria.clock.android.module.appwidget.cartoon

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import tech.solviria.clock.android.module.appwidget.store.ClockTimeState
import app.graphics.DrawableTint
import app.layoutbinding.LayoutWidgetCartoonClockLargeBinding
import app.skin.ClockSkin
import app.skin.WeekdayNames
import app.widget.ClockWidgetView
import app.widget.WidgetDimens
import androidx.viewbinding.ViewBindings
import java.util.Calendar
import tech.solviria.clock.android.module.appwidget.ClockWidget
import tech.solviria.clock.android.module.appwidget.WidgetStyleType
import tech.solviria.clock.android.widget.MDTextView
import tech.solviria.mdclock_android.R
import utils.FontLoader
import utils.ViewUtils

/**
 * Unlike the airplane snapshot, it accepts an AttributeSet and forwards it to ClockWidgetView.
 */
class CartoonLargeSnapShot(context: Context, attrs: AttributeSet?) : ClockWidgetView(context, attrs) {

    val binding: LayoutWidgetCartoonClockLargeBinding

    init {
        // Inflated without attaching and then added, so the layout root is this view's single
        // child and the tree searched by the lookups below.
        val view = LayoutInflater.from(context).inflate(R.layout.layout_widget_cartoon_clock_large, this, false)
        addView(view)

        // Returns Nothing so each elvis branch below keeps a non-null view type; the exception
        // message carries the resource name of the missing id.
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(id)))

        val animHandView = ViewBindings.findChildViewById(view, R.id.animHandView) as ImageView? ?: missingView(R.id.animHandView)
        val cartoonBookLeft = ViewBindings.findChildViewById(view, R.id.cartoonBookLeft) as ImageView? ?: missingView(R.id.cartoonBookLeft)
        val cartoonLeftEyes = ViewBindings.findChildViewById(view, R.id.cartoonLeftEyes) as ImageView? ?: missingView(R.id.cartoonLeftEyes)
        // Looked up only so construction fails if the layout lacks this view; the result is not
        // kept in the binding.
        ViewBindings.findChildViewById(view, R.id.cartoonLeftEyesBackground) as ImageView?
            ?: missingView(R.id.cartoonLeftEyesBackground)
        val cartoonLeftView = ViewBindings.findChildViewById(view, R.id.cartoonLeftView) as ImageView? ?: missingView(R.id.cartoonLeftView)
        val cartoonRightBook =
            ViewBindings.findChildViewById(view, R.id.cartoonRightBook) as ImageView? ?: missingView(R.id.cartoonRightBook)
        val cartoonRightView =
            ViewBindings.findChildViewById(view, R.id.cartoonRightView) as ImageView? ?: missingView(R.id.cartoonRightView)
        val clockDisk = ViewBindings.findChildViewById(view, R.id.clockDisk) as ImageView? ?: missingView(R.id.clockDisk)
        val dateView = ViewBindings.findChildViewById(view, R.id.dateView) as MDTextView? ?: missingView(R.id.dateView)
        val fiilPoint1 = ViewBindings.findChildViewById(view, R.id.fiilPoint1) as ImageView? ?: missingView(R.id.fiilPoint1)
        val fiilPoint2 = ViewBindings.findChildViewById(view, R.id.fiilPoint2) as ImageView? ?: missingView(R.id.fiilPoint2)
        val hourHand = ViewBindings.findChildViewById(view, R.id.hourHand) as ImageView? ?: missingView(R.id.hourHand)
        val minHand = ViewBindings.findChildViewById(view, R.id.minHand) as ImageView? ?: missingView(R.id.minHand)
        val monthAndWeekView =
            ViewBindings.findChildViewById(view, R.id.monthAndWeekView) as MDTextView? ?: missingView(R.id.monthAndWeekView)
        val point1 = ViewBindings.findChildViewById(view, R.id.point1) as ImageView? ?: missingView(R.id.point1)
        val point2 = ViewBindings.findChildViewById(view, R.id.point2) as ImageView? ?: missingView(R.id.point2)
        val point3 = ViewBindings.findChildViewById(view, R.id.point3) as ImageView? ?: missingView(R.id.point3)
        val secHand = ViewBindings.findChildViewById(view, R.id.secHand) as ImageView? ?: missingView(R.id.secHand)
        val star1 = ViewBindings.findChildViewById(view, R.id.star1) as ImageView? ?: missingView(R.id.star1)
        val textMetaArea =
            ViewBindings.findChildViewById(view, R.id.textMetaArea) as ConstraintLayout? ?: missingView(R.id.textMetaArea)
        val wave1 = ViewBindings.findChildViewById(view, R.id.wave1) as ImageView? ?: missingView(R.id.wave1)
        val wave2 = ViewBindings.findChildViewById(view, R.id.wave2) as ImageView? ?: missingView(R.id.wave2)
        val widgetContainer =
            ViewBindings.findChildViewById(view, R.id.widgetContainer) as RelativeLayout? ?: missingView(R.id.widgetContainer)
        // fails early if the layout root is not a FrameLayout
        view as FrameLayout
        // Arguments are positional and most share the ImageView type, so their order must match
        // the binding constructor's parameter order; a swap would still compile but bind the wrong
        // views.
        binding = LayoutWidgetCartoonClockLargeBinding(
            animHandView, cartoonBookLeft, cartoonLeftEyes, cartoonLeftView,
            cartoonRightBook, cartoonRightView, clockDisk, dateView, fiilPoint1,
            fiilPoint2, hourHand, minHand, monthAndWeekView, point1,
            point2, point3, secHand, star1, textMetaArea,
            wave1, wave2, widgetContainer
        )

        // Loaded once at construction and shared by both date texts; neither applyTheme nor
        // updateTime sets the typeface again.
        val typeface = FontLoader.load("PaytoneOne-Regular.ttf")
        binding.apply {
            dateView.typeface = typeface
            monthAndWeekView.typeface = typeface
        }
    }

    /**
     * Builds a new ClockWidget on each access, always with the cartoon skin and LARGE style.
     */
    override val clockWidget: ClockWidget
        get() {
            return ClockWidget(ClockSkin.cartoon, WidgetStyleType.LARGE)
        }

    /**
     * When transparent is set, the background is removed entirely; otherwise a fresh one is built
     * with the given colour. It is only called from applyTheme, so a change to transparent shows
     * after the next applyTheme.
     */
    private fun setCornerBackground(bgColor: Int) {
        binding.widgetContainer.background =
            if (transparent) null else
                WidgetDimens.makeBackground(this, false, bgColor)
    }

    /**
     * Branches on the enum ordinal rather than the constant, so reordering the theme enum silently
     * changes which branch runs. Each branch sets the same views in the same order, so switching
     * themes fully overwrites the previous look. A newly themed view must be set in all three
     * branches.
     */
    override fun applyTheme() {
        val theme = uiConfig.resolve().theme
        binding.apply {
            // ClockTheme ordinals 7 and 5 are the blue and green cartoon skins
            when (theme.ordinal) {
                7 -> {
                    setCornerBackground(-1906695)
                    clockDisk.setBackgroundResource(R.drawable.ic_cartoon_clock_disk_blue)
                    cartoonBookLeft.setImageResource(R.drawable.ic_clock_cartoon_book_blue)
                    cartoonRightBook.setImageResource(R.drawable.ic_clock_cartoon_book_blue)
                    setTintColor(-15845444)
                    star1.setImageResource(R.drawable.ic_clock_cartoon_star_blue)
                    setPointImage(R.drawable.ic_cartoon_point_blue)
                    cartoonLeftView.setImageResource(R.drawable.ic_clock_cartoon_art_left_blue)
                    cartoonRightView.setImageResource(R.drawable.ic_clock_cartoon_art_right_blue)
                    hourHand.setImageResource(R.drawable.ic_cartoon_hourhand_blue)
                    minHand.setImageResource(R.drawable.ic_cartoon_minhand_blue)
                }
                5 -> {
                    setCornerBackground(-2558240)
                    clockDisk.setBackgroundResource(R.drawable.ic_cartoon_clock_disk_green)
                    cartoonBookLeft.setImageResource(R.drawable.ic_clock_cartoon_book_green)
                    cartoonRightBook.setImageResource(R.drawable.ic_clock_cartoon_book_green)
                    setTintColor(-16738500)
                    star1.setImageResource(R.drawable.ic_clock_cartoon_star_green)
                    setPointImage(R.drawable.ic_cartoon_point_green)
                    cartoonLeftView.setImageResource(R.drawable.ic_clock_cartoon_art_left_green)
                    cartoonRightView.setImageResource(R.drawable.ic_clock_cartoon_art_right_green)
                    hourHand.setImageResource(R.drawable.ic_cartoon_hourhand_green)
                    minHand.setImageResource(R.drawable.ic_cartoon_minhand_green)
                }
                else -> {
                    setCornerBackground(-1)
                    clockDisk.setBackgroundResource(R.drawable.ic_cartoon_clock_disk)
                    cartoonBookLeft.setImageResource(R.drawable.ic_clock_cartoon_book)
                    cartoonRightBook.setImageResource(R.drawable.ic_clock_cartoon_book)
                    setTintColor(-16777216)
                    star1.setImageResource(R.drawable.ic_clock_cartoon_star)
                    setPointImage(R.drawable.ic_cartoon_point)
                    cartoonLeftView.setImageResource(R.drawable.ic_clock_cartoon_art_left)
                    cartoonRightView.setImageResource(R.drawable.ic_clock_cartoon_art_right)
                    hourHand.setImageResource(R.drawable.ic_cartoon_hourhand)
                    minHand.setImageResource(R.drawable.ic_cartoon_minhand)
                }
            }
        }
    }

    override fun updateTime(calendar: Calendar, s: ClockTimeState?) {
        super.updateTime(calendar, s)

        // The hour and minute hands always show the time; the second hand shows only in preview,
        // since the widget is redrawn once a minute.
        val isPreview = preview
        binding.apply {
            run {
                // Visibility is reset on every update, so nothing else needs to restore the hour
                // and minute hands.
                listOf(hourHand, minHand).forEach { it.isVisible = true }
                secHand.isVisible = isPreview
                // Calendar.HOUR runs 0 to 11 and the minutes add a fraction, so at 3:30 offs is
                // 3.5 and the hour hand turns 105 degrees. Twelve o'clock gives 0 degrees.
                val offs = calendar.get(Calendar.HOUR) + calendar.get(Calendar.MINUTE) / 60f
                hourHand.rotation = offs * 30f
                // 6 degrees per minute plus 0.1 per second (6 divided by 60), so 30 minutes 20
                // seconds gives 182 degrees.
                minHand.rotation = calendar.get(Calendar.MINUTE) * 6f + calendar.get(Calendar.SECOND) * 0.1f
                // 6 degrees per second, so 45 seconds gives 270 degrees.
                secHand.rotation = calendar.get(Calendar.SECOND) * 6f
            }
            // The day text from ViewUtils.dayText is followed by a period.
            dateView.text = "${ViewUtils.dayText(calendar[Calendar.DAY_OF_MONTH])}."
            // Two lines are produced: the month name with a period, a line break, then the weekday
            // name with a period. Calendar.MONTH is zero-based and indexes monthNames directly, so
            // that array must start with January.
            monthAndWeekView.text = buildString {
                val month = "${WeekdayNames.monthNames[calendar[Calendar.MONTH]]}."
                val weekday = WeekdayNames.weekdayNames[ViewUtils.weekdayIndex(calendar)]
                appendLine(month)
                append("$weekday.")
            }

            // Only visibility depends on displayDateEnable; the texts above are written even when
            // the area is hidden.
            textMetaArea.isVisible = displayDateEnable
        }
    }

    /**
     * The eyes and animated hand are tinted through their current drawables, and four image views
     * get an imageTintList. Both date texts take the same colour as plain text colour. applyTheme
     * calls this after swapping the book images and before the point images.
     */
    fun setTintColor(color: Int) {
        binding.apply {
            DrawableTint.setTint(cartoonLeftEyes.drawable, color)
            ColorStateList.valueOf(color).let {
                arrayOf(fiilPoint1, fiilPoint2, wave1, wave2).forEach { i ->
                    i.imageTintList = it
                }
            }
            DrawableTint.setTint(animHandView.drawable, color)
            dateView.setTextColor(color)
            monthAndWeekView.setTextColor(color)
        }
    }

    /**
     * All three point views always share one drawable resource.
     */
    fun setPointImage(imgRes: Int) {
        binding.apply {
            point1.setImageResource(imgRes)
            point2.setImageResource(imgRes)
            point3.setImageResource(imgRes)
        }
    }
}
