/*
 * Reuses the small flip clock snapshot but reports a large widget style and replaces its layout
 * with bigger digit boxes, a 304 by 144 dp container and new offsets; view binding, time updates
 * and theming all come from the parent.
 */
package tech.solviria.clock.android.module.appwidget.flip

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.FrameLayout
import app.skin.ClockSkin
import clock.layout.ClockLayoutParams
import tech.solviria.clock.android.module.appwidget.ClockWidget
import tech.solviria.clock.android.module.appwidget.WidgetStyleType
import utils.ViewUtils

class FlipLargeSnapShot @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null
) :
  FlipSmallSnapShot(context, attrs) {

  override val clockWidget: ClockWidget
    get() = ClockWidget(ClockSkin.flip, WidgetStyleType.LARGE)

  /**
   * This runs from the parent's init block, before this class's own construction finishes. It does
   * not call super because applyParam adds child views, and each view can be attached only once.
   */
  override fun applyLayout() {
    val container = binding.widgetContainer
    container.layoutParams = FrameLayout.LayoutParams(
      ViewUtils.dpInt(304),
      ViewUtils.dpInt(144)
    )

    val clockLps = ClockLayoutParams(
      FrameLayout.LayoutParams(ViewUtils.dpInt(60), ViewUtils.dpInt(80)),
      FrameLayout.LayoutParams(ViewUtils.dpInt(54), ViewUtils.dpInt(74)),
      ViewUtils.dp(66),
      ViewUtils.dp(2)
    )
    binding.unitHour.applyParam(clockLps)
    binding.unitMin.applyParam(clockLps)

    // The digit groups move down 10 dp while the date moves up by the same amount, and the two
    // groups are spread apart horizontally.
    val gapPx = ViewUtils.dp(10)
    binding.unitHour.translationY = gapPx
    binding.unitMin.translationY = gapPx

    binding.dateText.translationY = -gapPx
    binding.unitHour.translationX = ViewUtils.dp(-5)
    binding.unitMin.translationX = ViewUtils.dp(7)

    binding.hourRuleText.apply {
      setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11f)
      translationY = ViewUtils.dp(-10)
    }
  }
}
