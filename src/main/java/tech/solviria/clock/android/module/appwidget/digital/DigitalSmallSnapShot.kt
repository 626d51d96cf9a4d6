/*
 * Renders the small digital clock snapshot in the same way as the large one but with smaller
 * digits, a short date and the other background flag. The init block inflates the small layout,
 * finds each required child view and stores it in the binding, so applyTheme and updateTime can
 * cast entries back to concrete types. applyTheme gives uiConfig to the digit units and colours
 * the labels and background by theme. updateTime refreshes digits and labels and also shifts the
 * clock face vertically when the date row is hidden.
 */
package tech.solviria.clock.android.module.appwidget.digital

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.DigitalSnapShotViews
import tech.solviria.clock.android.module.appwidget.store.ClockTimeState
import app.graphics.DrawableTint
import app.skin.ClockSkin
import app.skin.DateFormats
import app.skin.WeekdayNames
import app.widget.ClockWidgetView
import app.widget.WidgetDimens
import androidx.viewbinding.ViewBindings
import tech.solviria.clock.android.models.ClockTheme
import tech.solviria.clock.android.module.appwidget.ClockWidget
import tech.solviria.clock.android.module.appwidget.WidgetStyleType
import tech.solviria.clock.android.module.clock.digital.DigitalClockUnitView
import tech.solviria.mdclock_android.R
import utils.FontLoader
import utils.ViewUtils
import java.util.Calendar

class DigitalSmallSnapShot(
  context: Context,
  attrs: AttributeSet?,
) : ClockWidgetView(context, attrs) {

  /**
   * Assigned once in init; its entries are later cast to ImageView, TextView, ConstraintLayout or
   * DigitalClockUnitView as found there.
   */
  val binding: DigitalSnapShotViews

  init {
    // Inflated with attachToRoot false so this view supplies layout params, and the following
    // addView does the attaching.
    val root = LayoutInflater.from(context)
      .inflate(R.layout.layout_widget_digital_clock_small, this, false)
    addView(root)

    // An absent id throws the missingView exception, while a view of another class fails the
    // nullable cast with ClassCastException.
    val animDot = ViewBindings.findChildViewById(root, R.id.animDot) as ImageView?
      ?: throw missingView(root, R.id.animDot)
    val dateText = ViewBindings.findChildViewById(root, R.id.dateText) as TextView?
      ?: throw missingView(root, R.id.dateText)
    val hourRuleText = ViewBindings.findChildViewById(root, R.id.hourRuleText) as TextView?
      ?: throw missingView(root, R.id.hourRuleText)
    val unitHour = ViewBindings.findChildViewById(root, R.id.unitHour) as DigitalClockUnitView?
      ?: throw missingView(root, R.id.unitHour)
    val unitMin = ViewBindings.findChildViewById(root, R.id.unitMin) as DigitalClockUnitView?
      ?: throw missingView(root, R.id.unitMin)
    val weekText = ViewBindings.findChildViewById(root, R.id.weekText) as TextView?
      ?: throw missingView(root, R.id.weekText)
    val widgetContainer = ViewBindings.findChildViewById(root, R.id.widgetContainer) as ConstraintLayout?
      ?: throw missingView(root, R.id.widgetContainer)

    binding = DigitalSnapShotViews(
      animDot         = animDot,
      dateText        = dateText,
      hourRuleText    = hourRuleText,
      unitHour        = unitHour,
      unitMin         = unitMin,
      weekText        = weekText,
      widgetContainer = widgetContainer,
    )

    // Here the weekday label shares the date label's typeface, and only the AM/PM label uses the
    // other font, which is the opposite grouping from the large snapshot.
    hourRuleText.typeface = FontLoader.load("MDClock-Short-Font.ttf")
    val classic = FontLoader.load("MDClock-Classic-Font-Regular.ttf")
    dateText.typeface = classic
    weekText.typeface = classic
  }

  /**
   * The message carries the full resource name, in the form package:id/entry, of the view that
   * could not be found.
   */
  private fun missingView(root: View, id: Int) =
    NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))

  /**
   * A new ClockWidget is built on each read, pairing the digital skin with the SMALL style.
   */
  override val clockWidget: ClockWidget get() = ClockWidget(ClockSkin.digital, WidgetStyleType.SMALL)

  /**
   * The digit units get the shared uiConfig, and the labels, dot and container are coloured from
   * the resolved theme.
   */
  override fun applyTheme() {
    (binding.unitHour as DigitalClockUnitView).uiConfig = uiConfig
    (binding.unitMin as DigitalClockUnitView).uiConfig = uiConfig

    // Light themes share one foreground colour, and the other themes also put a shadow on the date
    // label; the dot is tinted only if it has a drawable.
    when (uiConfig.resolve().theme) {
      ClockTheme.FLUORESCENT_GREEN, ClockTheme.LIGHT -> {
        val color = -0xe3e3e4
        (binding.animDot as ImageView).drawable?.let { DrawableTint.tint(it, color) }
        (binding.hourRuleText as TextView).setTextColor(color)
        (binding.dateText as TextView).setTextColor(color)
        (binding.weekText as TextView).setTextColor(color)
      }
      else -> {
        (binding.animDot as ImageView).drawable?.let { DrawableTint.tint(it, -1) }
        (binding.hourRuleText as TextView).setTextColor(-1)
        (binding.dateText as TextView).setTextColor(Color.WHITE)
        (binding.weekText as TextView).setTextColor(Color.WHITE)
        (binding.dateText as TextView).setShadowLayer(2f, 0f, 0f, -0x66161517)
      }
    }

    // The theme is resolved again to pick the background colour, with black for every theme not
    // listed.
    val bgColor = when (uiConfig.resolve().theme) {
      ClockTheme.FLUORESCENT_GREEN -> -0xa90664
      ClockTheme.LIGHT -> -0x3f3e3e
      else             -> Color.BLACK
    }
    // This call passes true where the large snapshot passes false, and the result replaces the
    // container background each time the theme is applied.
    val square = WidgetDimens.makeBackground(this, true, bgColor)
    (binding.widgetContainer as ConstraintLayout).background = square

  }

  /**
   * Recomputes digits, labels, visibility and vertical offset from calendar and the inherited
   * flags on every call.
   */
  override fun updateTime(calendar: Calendar, state: ClockTimeState?) {
    super.updateTime(calendar, state)
    val unitHour = binding.unitHour as DigitalClockUnitView
    val unitMin = binding.unitMin as DigitalClockUnitView
    // Sets geometry on every tick with smaller dp sizes than the large snapshot, identical for
    // hour and minute.
    unitHour.setDigitLayout(ViewUtils.dp(24).toInt(), ViewUtils.dp(40).toInt(), ViewUtils.dp(2).toInt(), ViewUtils.dp(40))
    unitMin.setDigitLayout(ViewUtils.dp(24).toInt(), ViewUtils.dp(40).toInt(), ViewUtils.dp(2).toInt(), ViewUtils.dp(40))
    // The hour is formatted per the 24-hour flag, and the minute is the raw Calendar field.
    unitHour.setNumber(ViewUtils.formatHour(calendar, hour24Enable))
    unitMin.setNumber(calendar.get(Calendar.MINUTE))

    val dateText = binding.dateText as TextView
    val weekText = binding.weekText as TextView
    val hourRuleText = binding.hourRuleText as TextView
    // The date and weekday visibility follow displayDateEnable together.
    dateText.visibility = if (displayDateEnable) VISIBLE else GONE
    weekText.visibility = if (displayDateEnable) VISIBLE else GONE

    // Without the date row, the clock face shifts down to stay centred
    val yOffset = if (displayDateEnable) 0f else ViewUtils.dp(8)
    // translationY moves only the drawing and leaves layout bounds alone, and it goes back to 0f
    // when the date returns, so toggling has no lasting effect; the date and weekday labels are
    // not shifted.
    hourRuleText.translationY = yOffset
    unitHour.translationY = yOffset
    unitMin.translationY = yOffset
    (binding.animDot as ImageView).translationY = yOffset
    // Uses the short date format, unlike the large snapshot's long format.
    dateText.text = DateFormats.dateShort.format(calendar.time)
    weekText.text = "${WeekdayNames.names[ViewUtils.weekdayIndex(calendar)]}."
    // INVISIBLE keeps the AM/PM label's space in 24-hour mode, so the digits do not reflow; its
    // text is still updated.
    hourRuleText.visibility = if (hour24Enable) INVISIBLE else VISIBLE
    hourRuleText.text = ViewUtils.amPm(calendar)
  }
}
