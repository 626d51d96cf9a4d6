/*
 * Renders the large digital clock snapshot by inflating a fixed layout, finding its required child
 * views once in the constructor and keeping them in a DigitalSnapShotViews binding. applyTheme
 * passes the inherited uiConfig to both digit units and picks foreground and background colours
 * from the resolved theme. updateTime runs the base class first and then writes the hour, minute,
 * long date, weekday and AM/PM text from a Calendar. Both methods read the binding, so they depend
 * on the init block having finished, and a missing view stops construction with a
 * NullPointerException that names the resource.
 */
package tech.solviria.clock.android.module.appwidget.digital

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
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
import tech.solviria.clock.android.widget.MDTextView
import tech.solviria.mdclock_android.R
import utils.FontLoader
import utils.ViewUtils
import java.util.Calendar

class DigitalLargeSnapShot(
  context: Context,
  attrs: AttributeSet?,
) : ClockWidgetView(context, attrs) {

  /**
   * Assigned exactly once in init; later methods cast its entries back to the concrete view
   * classes looked up there.
   */
  val binding: DigitalSnapShotViews

  init {
    // Inflated against this view for layout params but with attachToRoot false, so the explicit
    // addView below is what attaches it.
    val root = LayoutInflater.from(context)
      .inflate(R.layout.layout_widget_digital_clock_large, this, false)
    addView(root)

    // If an id is absent, the elvis throws the missingView exception; if the view has a different
    // class, the nullable cast throws ClassCastException instead, so either failure surfaces
    // during construction.
    val animDot = ViewBindings.findChildViewById(root, R.id.animDot) as AppCompatImageView?
      ?: throw missingView(root, R.id.animDot)
    val dateText = ViewBindings.findChildViewById(root, R.id.dateText) as MDTextView?
      ?: throw missingView(root, R.id.dateText)
    val hourRuleText = ViewBindings.findChildViewById(root, R.id.hourRuleText) as MDTextView?
      ?: throw missingView(root, R.id.hourRuleText)
    // textArea is not kept, but the layout must still contain it
    ViewBindings.findChildViewById(root, R.id.textArea) as ConstraintLayout?
      ?: throw missingView(root, R.id.textArea)
    val unitHour = ViewBindings.findChildViewById(root, R.id.unitHour) as DigitalClockUnitView?
      ?: throw missingView(root, R.id.unitHour)
    val unitMin = ViewBindings.findChildViewById(root, R.id.unitMin) as DigitalClockUnitView?
      ?: throw missingView(root, R.id.unitMin)
    val weekText = ViewBindings.findChildViewById(root, R.id.weekText) as MDTextView?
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

    // The AM/PM and weekday labels share one loaded typeface, while the date label gets a
    // different font.
    val typeface = FontLoader.load("MDClock-Short-Font.ttf")
    hourRuleText.typeface = typeface
    weekText.typeface = typeface
    dateText.typeface = FontLoader.load("MDClock-Classic-Font-Regular.ttf")
  }

  /**
   * Builds the exception message from the full resource name, which has the form package:id/entry,
   * so the failing id is readable in the stack trace.
   */
  private fun missingView(root: View, id: Int) =
    NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))

  /**
   * A new ClockWidget is built on each read; it pairs the digital skin with the LARGE style.
   */
  override val clockWidget: ClockWidget get() = ClockWidget(ClockSkin.digital, WidgetStyleType.LARGE)

  /**
   * Both digit units receive the same uiConfig and theme themselves, and this method colours the
   * remaining views directly.
   */
  override fun applyTheme() {
    (binding.unitHour as DigitalClockUnitView).uiConfig = uiConfig
    (binding.unitMin as DigitalClockUnitView).uiConfig = uiConfig

    // The dot is tinted only when its image view currently holds a drawable, and only the
    // non-light branch adds a shadow to the date label.
    when (uiConfig.resolve().theme) {
      // Both light-background themes share one foreground colour for the dot and all three labels.
      ClockTheme.FLUORESCENT_GREEN, ClockTheme.LIGHT -> {
        val color = -0xe3e3e4
        (binding.animDot as AppCompatImageView).drawable?.let { DrawableTint.tint(it, color) }
        (binding.hourRuleText as MDTextView).setTextColor(color)
        (binding.dateText as MDTextView).setTextColor(color)
        (binding.weekText as MDTextView).setTextColor(color)
      }
      else -> {
        (binding.animDot as AppCompatImageView).drawable?.let { DrawableTint.tint(it, -1) }
        (binding.hourRuleText as MDTextView).setTextColor(-1)
        (binding.dateText as MDTextView).setTextColor(Color.WHITE)
        (binding.weekText as MDTextView).setTextColor(Color.WHITE)
        (binding.dateText as MDTextView).setShadowLayer(2f, 0f, 0f, -0x66161517)
      }
    }

    // The theme is resolved a second time here; any theme other than the two named ones falls back
    // to a black background.
    val bgColor = when (uiConfig.resolve().theme) {
      ClockTheme.FLUORESCENT_GREEN -> -0xa90664
      ClockTheme.LIGHT -> -0x3f3e3e
      else             -> Color.BLACK
    }
    // The drawable is rebuilt on every applyTheme call and replaces whatever background the
    // container had; the flag passed here differs from the small snapshot's.
    val circle = WidgetDimens.makeBackground(this, false, bgColor)
    (binding.widgetContainer as ConstraintLayout).background = circle

  }

  /**
   * Called with the moment to display; all text and visibility are recomputed from calendar and
   * the inherited flags on each call.
   */
  override fun updateTime(calendar: Calendar, state: ClockTimeState?) {
    // The base update runs before the child views are written.
    super.updateTime(calendar, state)
    val unitHour = binding.unitHour as DigitalClockUnitView
    val unitMin = binding.unitMin as DigitalClockUnitView
    // Both units get identical geometry on every tick, with dp values converted to pixels, so hour
    // and minute digits stay the same size.
    unitHour.setDigitLayout(ViewUtils.dp(40).toInt(), ViewUtils.dp(66).toInt(), ViewUtils.dp(2).toInt(), ViewUtils.dp(66))
    unitMin.setDigitLayout(ViewUtils.dp(40).toInt(), ViewUtils.dp(66).toInt(), ViewUtils.dp(2).toInt(), ViewUtils.dp(66))
    // The hour goes through formatHour with the 24-hour flag, while the minute is passed as the
    // raw field, so 9:05 sends 5.
    unitHour.setNumber(ViewUtils.formatHour(calendar, hour24Enable))
    unitMin.setNumber(calendar.get(Calendar.MINUTE))

    val dateStr = DateFormats.dateLong.format(calendar.time)
    // The weekday name comes from the shared name table at the index from weekdayIndex and gets a
    // trailing period, so an entry "Mon" shows as "Mon.".
    val weekStr = "${WeekdayNames.names[ViewUtils.weekdayIndex(calendar)]}."

    (binding.dateText as MDTextView).apply {
      text = dateStr
      // The date and weekday labels are shown or removed together under displayDateEnable.
      visibility = if (displayDateEnable) VISIBLE else GONE
    }
    (binding.weekText as MDTextView).apply {
      text = weekStr
      visibility = if (displayDateEnable) VISIBLE else GONE
    }
    (binding.hourRuleText as MDTextView).apply {
      // In 24-hour mode the AM/PM label is GONE and frees its layout space, but its text is still
      // refreshed.
      visibility = if (hour24Enable) GONE else VISIBLE
      text = ViewUtils.amPm(calendar)
    }
  }
}
