/*
 * Renders the small flip-style clock widget snapshot. The constructor inflates and binds the date,
 * hour-rule caption, and hour and minute digit groups, then sizes them through the overridable
 * applyLayout. updateTime writes the date line and splits the hour and minute into tens and units
 * digits. applyTheme pushes uiConfig down to both groups and picks the background and text
 * colours. FlipLargeSnapShot reuses all of this and only swaps the layout and the style type.
 */
package tech.solviria.clock.android.module.appwidget.flip

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.skin.ClockSkin
import app.widget.ClockWidgetView
import app.widget.WidgetDimens
import clock.layout.ClockLayoutParams
import clock.layout.ThemeMapDarkFirst
import tech.solviria.clock.android.module.appwidget.store.ClockTimeState
import androidx.viewbinding.ViewBindings
import viewbinding.FlipClockSmallBinding
import tech.solviria.clock.android.module.appwidget.ClockWidget
import tech.solviria.clock.android.module.appwidget.WidgetStyleType
import tech.solviria.clock.android.widget.MDTextView
import tech.solviria.mdclock_android.R
import utils.FontLoader
import utils.ViewUtils
import java.util.Calendar
import app.skin.DateFormats
import app.skin.WeekdayNames

open class FlipSmallSnapShot @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null
) :
  ClockWidgetView(context, attrs) {

  val binding: FlipClockSmallBinding

  init {
    val view = LayoutInflater.from(context).inflate(R.layout.layout_widget_flip_clock_small, this, false)
    addView(view)
    // Every required child is looked up explicitly, and a missing one throws with its resource
    // name.
    val bDateText = ViewBindings.findChildViewById(view, R.id.dateText) as MDTextView?
      ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.dateText))
    val bHourRuleText = ViewBindings.findChildViewById(view, R.id.hourRuleText) as TextView?
      ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.hourRuleText))
    val bHourUnit = ViewBindings.findChildViewById(view, R.id.unitHour) as FlipNumUnit?
      ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.unitHour))
    val bMinUnit = ViewBindings.findChildViewById(view, R.id.unitMin) as FlipNumUnit?
      ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.unitMin))
    val bWidgetContainer = ViewBindings.findChildViewById(view, R.id.widgetContainer) as ConstraintLayout?
      ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.widgetContainer))

    binding = FlipClockSmallBinding(bDateText, bHourRuleText, bHourUnit, bMinUnit, bWidgetContainer)
    bDateText.typeface = FontLoader.load("Oxanium-ExtraBold.ttf")
    bDateText.letterSpacing = 0.1f
    bHourRuleText.typeface = FontLoader.load("OstrichSans-Heavy.otf")

    // This is called only after binding is set, since overrides read it. Because it runs during
    // construction, an override must not depend on fields that its own class initialises.
    applyLayout()

    bHourUnit.setUnitText("HOUR")
    bMinUnit.setUnitText("MIN")
  }

  /**
   * This is final, so subclasses change only the layout and not how the digits are filled. The
   * hour from ViewUtils.displayHour is split with / 10 and % 10, so 9 shows as 0 and 9, and minute
   * 45 becomes 4 and 5. The date text is set even when it is hidden. The hour-rule caption shows
   * only when 24-hour mode is off.
   */
  final override fun updateTime(calendar: Calendar, timeState: ClockTimeState?) {
    super.updateTime(calendar, timeState)
    binding.dateText.setTextOpt("${DateFormats.dateFormat.format(calendar.time)} ${WeekdayNames.names[ViewUtils.weekdayIndex(calendar)]}")
    binding.dateText.visibility = if (displayDateEnable) View.VISIBLE else View.GONE
    binding.hourRuleText.visibility = if (hour24Enable) View.GONE else View.VISIBLE
    binding.hourRuleText.text = ViewUtils.hourText(calendar)
    val displayHour = ViewUtils.displayHour(calendar, hour24Enable)
    (binding.unitHour.binding.first as SingleNumView).numView.num = (displayHour / 10).toString()
    (binding.unitHour.binding.second as SingleNumView).numView.num = (displayHour % 10).toString()
    val minute = calendar.get(Calendar.MINUTE)
    (binding.unitMin.binding.first as SingleNumView).numView.num = (minute / 10).toString()
    (binding.unitMin.binding.second as SingleNumView).numView.num = (minute % 10).toString()
  }

  override val clockWidget: ClockWidget
    get() = ClockWidget(ClockSkin.flip, WidgetStyleType.SMALL)

  /**
   * Assigning uiConfig to each unit runs its setter, which recolours the captions and digits. The
   * theme ordinal is mapped through clockThemeSwitchMap to case numbers: 1 or 4 give a dark grey
   * background, 3 gives a pale one, and 2 or any other case gives black.
   */
  final override fun applyTheme() {
    val binding = binding
    binding.unitHour.uiConfig = uiConfig
    binding.unitMin.uiConfig = uiConfig
    // Both switches use the shared case numbers assigned per ClockTheme ordinal
    val bgColor = when (ThemeMapDarkFirst.clockThemeSwitchMap[uiConfig.resolve().theme.ordinal]) {
      4, 1 -> 0xff262626.toInt()
      2 -> 0xff000000.toInt()
      3 -> 0xffeaf0f7.toInt()
      else -> 0xff000000.toInt()
    }
    // The small-or-large flag comes from clockWidget, so the large subclass's override reaches the
    // background builder.
    val background = WidgetDimens.makeBackground(
      this,
      clockWidget.widgetStyleType.isSmall(),
      bgColor
    )
    binding.widgetContainer.background = background
    // Cases 1 and 2 set white text and case 3 sets dark grey. Other cases, including 4, leave the
    // date and hour-rule colours as they were.
    when (ThemeMapDarkFirst.clockThemeSwitchMap[uiConfig.resolve().theme.ordinal]) {
      1, 2 -> {
        binding.dateText.setTextColor(0xffffffff.toInt())
        binding.hourRuleText.setTextColor(0xffffffff.toInt())
      }
      3 -> {
        binding.dateText.setTextColor(0xff333333.toInt())
        binding.hourRuleText.setTextColor(0xff333333.toInt())
      }
    }
  }

  /**
   * Sizes both digit groups from one ClockLayoutParams, then drops them 8 dp and nudges the
   * hour-rule caption 7 dp right and 9 dp up. Overrides replace this method rather than calling
   * it, because applyParam attaches views that can be attached only once.
   */
  open fun applyLayout() {
    val clockParam = ClockLayoutParams(
      FrameLayout.LayoutParams(ViewUtils.dpInt(35), ViewUtils.dpInt(46)),
      FrameLayout.LayoutParams(ViewUtils.dpInt(29.32), ViewUtils.dpInt(41)),
      ViewUtils.dp(35),
      ViewUtils.dp(-1.5)
    )
    binding.unitHour.applyParam(clockParam)
    binding.unitMin.applyParam(clockParam)
    val gapPx = ViewUtils.dp(8)
    binding.unitHour.translationY = gapPx
    binding.unitMin.translationY = gapPx
    binding.hourRuleText.apply {
      translationX = ViewUtils.dp(7)
      translationY = ViewUtils.dp(-9)
    }
  }
}
