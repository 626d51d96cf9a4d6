/*
 * Builds a view that renders the pixel-style clock widget. Init inflates the layout, looks up each
 * child by ID into the two bindings, applies the bundled 8-bit font, and sizes the container from
 * the style that createClockWidget returns. applyTheme passes uiConfig to the child views and
 * picks colors: 0xFF262626 details on a white background for LIGHT, inverted for any other theme.
 * updateTime lets the base class run, then either shows the animated image in place of the digits
 * or fills in the hour, minute, date and am/pm fields. Subclasses choose the size by overriding
 * createClockWidget.
 */
package tech.solviria.clock.android.module.appwidget.pixel

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import app.skin.ClockSkin
import app.skin.WeekdayNames
import app.widget.ClockWidgetView
import app.widget.WidgetDimens
import tech.solviria.mdclock_android.databinding.LayoutWidgetPixelClockLargeBinding as CartoonBatteryBinding
import androidx.viewbinding.ViewBindings
import app.graphics.DrawableTint
import alnemex.GifMetas
import tech.solviria.clock.android.models.ClockTheme
import tech.solviria.clock.android.module.appwidget.ClockWidget
import tech.solviria.clock.android.module.appwidget.WidgetStyleType
import tech.solviria.clock.android.module.clock.pixel.PixelClockUnitView
import tech.solviria.clock.android.widget.MDTextView
import tech.solviria.mdclock_android.R
import tech.solviria.clock.android.module.appwidget.store.ClockTimeState
import utils.FontLoader
import utils.ampmText
import utils.dp
import utils.formatTwoDigits
import utils.hourText
import utils.weekdayIndex
import tech.solviria.mdclock_android.databinding.LayoutWidgetPixelClockContentBinding as DigitalSnapShotViews
import java.util.Calendar

open class PixelLargeSnapShot(context: Context, attrs: AttributeSet?) : ClockWidgetView(context, attrs) {

    /**
     * Assigned once in init from views looked up by ID; all later code reaches the children
     * through it.
     */
    private val binding: CartoonBatteryBinding

    /**
     * Set in init from createClockWidget. Its widgetStyleType decides the container size in init
     * and the gif and gravity choices in updateTime.
     */
    override lateinit var clockWidget: ClockWidget

    /**
     * When true on a small-style view, updateTime shows the animated image instead of the digits,
     * even if the state carries no gif.
     */
    var previewFlagSmallGif: Boolean = false

    init {
        // The layout's views are looked up one by one; the first missing one aborts construction
        fun missingView(parent: View, id: Int) =
            NullPointerException("Missing required view with ID: " + parent.resources.getResourceName(id))

        // Inflated with attachToRoot false, so this view supplies the root's layout params; the
        // root is then added explicitly.
        val view = LayoutInflater.from(context).inflate(R.layout.layout_widget_pixel_clock_large, this, false)
        addView(view)
        val animImageView: AppCompatImageView = ViewBindings.findChildViewById(view, R.id.animImageView)
            ?: throw missingView(view, R.id.animImageView)
        val contentArea: View = ViewBindings.findChildViewById(view, R.id.pixelContentArea)
            ?: throw missingView(view, R.id.pixelContentArea)
        // The dot, date and digit views sit inside the content area, so they are searched for
        // under it rather than under the root.
        val animDot: AppCompatImageView = ViewBindings.findChildViewById(contentArea, R.id.animDot)
            ?: throw missingView(contentArea, R.id.animDot)
        val bottomDateView: PixelWidgetBottomDateView = ViewBindings.findChildViewById(contentArea, R.id.bottomDateView)
            ?: throw missingView(contentArea, R.id.bottomDateView)
        val dateView: PixelWidgetDateView = ViewBindings.findChildViewById(contentArea, R.id.dateView)
            ?: throw missingView(contentArea, R.id.dateView)
        val hourRuleText: MDTextView = ViewBindings.findChildViewById(contentArea, R.id.hourRuleText)
            ?: throw missingView(contentArea, R.id.hourRuleText)
        val unitHour: PixelClockUnitView = ViewBindings.findChildViewById(contentArea, R.id.unitHour)
            ?: throw missingView(contentArea, R.id.unitHour)
        val unitMin: PixelClockUnitView = ViewBindings.findChildViewById(contentArea, R.id.unitMin)
            ?: throw missingView(contentArea, R.id.unitMin)
        // The cast throws ClassCastException if the content area is not a ConstraintLayout.
        val digitalViews = DigitalSnapShotViews(
            root = contentArea as ConstraintLayout,
            animDot = animDot,
            bottomDateView = bottomDateView,
            dateView = dateView,
            hourRuleText = hourRuleText,
            unitHour = unitHour,
            unitMin = unitMin
        )
        val widgetContainer: LinearLayout = ViewBindings.findChildViewById(view, R.id.widgetContainer)
            ?: throw missingView(view, R.id.widgetContainer)
        binding = CartoonBatteryBinding(
            animImageView = animImageView,
            views = digitalViews,
            widgetContainer = widgetContainer
        )

        // Called from init, so a subclass override runs before that subclass's own properties are
        // initialized and must not read them.
        clockWidget = createClockWidget()

        // One typeface is shared by the rule text and both date views; the digit units get
        // explicit sizes below instead.
        val fontTypeface = FontLoader.load("iconfont-8bit-front-Regular.ttf")
        binding.views.hourRuleText.typeface = fontTypeface
        binding.views.dateView.setFont(fontTypeface)
        binding.views.bottomDateView.setFont(fontTypeface)
        // Both units use the same 21 by 35 dp cell with a 6 dp margin and a 35 dp size, so the
        // hour and minute digits match.
        binding.views.unitHour.setLayout(
            width = 21.dp.toInt(),
            height = 35.dp.toInt(),
            margin = 6.dp.toInt(),
            size = 35.dp,
        )
        binding.views.unitMin.setLayout(
            width = 21.dp.toInt(),
            height = 35.dp.toInt(),
            margin = 6.dp.toInt(),
            size = 35.dp,
        )

        // A small widget gets a square smallSize by smallSize container; any other style is
        // largeSize wide and smallSize high.
        if (clockWidget.widgetStyleType == WidgetStyleType.SMALL) {
            binding.widgetContainer.layoutParams = FrameLayout.LayoutParams(
                WidgetDimens.smallSize,
                WidgetDimens.smallSize,
            )
        } else {
            binding.widgetContainer.layoutParams = FrameLayout.LayoutParams(
                WidgetDimens.largeSize,
                WidgetDimens.smallSize,
            )
        }
    }

    /**
     * Defaults to the large style; PixelSmallSnapShot overrides this to get the small layout.
     */
    override fun createClockWidget(): ClockWidget {
        return ClockWidget(ClockSkin.bit8, WidgetStyleType.LARGE)
    }

    /**
     * The child views receive uiConfig first so they recolor themselves. Then the dot and rule
     * text are tinted, and the dot is skipped when it has no drawable.
     */
    final override fun applyTheme() {
        binding.views.unitHour.uiConfig = uiConfig
        binding.views.unitMin.uiConfig = uiConfig
        binding.views.dateView.uiConfig = uiConfig
        binding.views.bottomDateView.uiConfig = uiConfig
        when (uiConfig.resolve().theme) {
            ClockTheme.LIGHT -> {
                binding.views.animDot.drawable?.let { DrawableTint.tint(it, 0xFF262626.toInt()) }
                binding.views.hourRuleText.setTextColor(0xFF262626.toInt())
            }

            else -> {
                binding.views.animDot.drawable?.let { DrawableTint.tint(it, Color.WHITE) }
                binding.views.hourRuleText.setTextColor(Color.WHITE)
            }
        }

        // The background reads the style from a fresh createClockWidget call rather than the
        // clockWidget field; the two agree while the override returns a fixed style.
        binding.widgetContainer.background = WidgetDimens.makeBackground(
            this,
            createClockWidget().widgetStyleType.isSmall(),
            fillColor = when(uiConfig.resolve().theme) {
                ClockTheme.LIGHT -> {
                    Color.WHITE
                }

                else -> {
                    0xFF262626.toInt()
                }
            }
        )
    }

    /**
     * Runs the base update first, then uses inherited values such as preview, pixelResId,
     * hour24Enable and displayDateEnable.
     */
    final override fun updateTime(
        calendar: Calendar,
        state: ClockTimeState?,
    ) {
        super.updateTime(calendar, state)
        val isSmall = clockWidget.widgetStyleType.isSmall()
        // A state gif counts only for the small style; a large widget always keeps its digits.
        val hasGif = isSmall && state?.gif != null
        val forceGif = clockWidget.widgetStyleType.isSmall() && previewFlagSmallGif
        // Small widgets center their content both ways; large ones center only vertically.
        binding.widgetContainer.gravity = if (clockWidget.widgetStyleType.isSmall()) {
            Gravity.CENTER
        } else {
            Gravity.CENTER_VERTICAL
        }

        // With a state gif, or the GIF widget's preview, the gif replaces the digits.
        if (hasGif || forceGif) {
            // The margins are zeroed so no leftover offset shifts the image while the digits are
            // hidden.
            binding.animImageView.visibility = View.VISIBLE
            (binding.animImageView.layoutParams as ViewGroup.MarginLayoutParams).apply {
                marginStart = 0
                marginEnd = 0
            }.let {
                binding.animImageView.layoutParams = it
            }
            // Without a pixelResId, the default gif's widget image is used.
            binding.animImageView.setImageResource(pixelResId ?: GifMetas.DEFAULT_GIF.widgetGif)
            binding.views.root.visibility = View.GONE
        } else {
            binding.views.root.visibility = View.VISIBLE
            // In digit mode the large style keeps the image beside the digits, and the small style
            // hides it.
            binding.animImageView.visibility = if (clockWidget.widgetStyleType.isSmall()) {
                View.GONE
            } else {
                View.VISIBLE
            }
            // The image is set only during preview; outside preview the view keeps whatever image
            // it already holds.
            if (binding.animImageView.visibility == View.VISIBLE && preview) {
                binding.animImageView.setImageResource(
                    pixelResId ?: GifMetas.DEFAULT_GIF.widgetGif
                )
            }
            if (clockWidget.widgetStyleType.isSmall()) {
                // Shifts the rule text down 4 dp on small widgets only; the style is fixed per
                // instance, so it never needs undoing.
                binding.views.hourRuleText.translationY = 4.dp
            }
            // hourText picks the 12- or 24-hour form from hour24Enable; the minute goes in as its
            // raw 0 to 59 value.
            binding.views.unitHour.setNumber(hourText(calendar, hour24Enable))
            binding.views.unitMin.setNumber(calendar.get(Calendar.MINUTE))

            val showDate = displayDateEnable
            val dateView = binding.views.dateView
            dateView.visibility = if (showDate) View.VISIBLE else View.GONE
            // The date view's slots are reused as year, month and day, with the separator in the
            // remaining two. Calendar.MONTH is zero-based, hence the plus one.
            dateView.weekdayView.text = calendar.get(Calendar.YEAR).toString()
            dateView.dayView.text = formatTwoDigits(calendar.get(Calendar.MONTH) + 1)
            dateView.suffixView.text = formatTwoDigits(calendar.get(Calendar.DAY_OF_MONTH))
            dateView.monthView.text = dateView.separator
            dateView.yearView.text = dateView.separator

            // 下方日期
            val bottomVisible = displayDateEnable
            // Am/pm is shown only in 12-hour mode.
            val showAmPm = !hour24Enable
            val bottomDateView = binding.views.bottomDateView
            bottomDateView.visibility = if (bottomVisible) View.VISIBLE else View.GONE
            bottomDateView.ampmView.visibility = if (showAmPm) View.VISIBLE else View.GONE
            if (showAmPm) {
                bottomDateView.ampmView.text = ampmText(calendar)
            }
            val monthView = bottomDateView.monthView
            // New params on every update replace the gravity that the bottom view set in its own
            // init.
            val params = FrameLayout.LayoutParams(
                WRAP_CONTENT,
                WRAP_CONTENT
            )
            // With am/pm shown, the weekday sits at the start beside it and uses shortNames.
            // Without am/pm, the weekday is centered and uses shortNames12.
            if (showAmPm) {
                params.gravity = Gravity.CENTER_VERTICAL or Gravity.START
                monthView.text =
                    "${WeekdayNames.shortNames[weekdayIndex(calendar)]}."
            } else {
                params.gravity = Gravity.CENTER
                monthView.text =
                    "${WeekdayNames.shortNames12[weekdayIndex(calendar)]}."
            }
            monthView.layoutParams = params

            // The rule text shows am/pm only when the date is off and 24-hour mode is off; turning
            // either flag on hides it.
            binding.views.hourRuleText.visibility =
                if (displayDateEnable || hour24Enable) View.GONE else View.VISIBLE
            binding.views.hourRuleText.text = ampmText(calendar)
        }
    }
}
