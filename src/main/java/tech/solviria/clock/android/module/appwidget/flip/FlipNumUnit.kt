/*
 * Builds one labelled two-digit group of the flip clock by inflating a layout with two
 * SingleNumView digits and a caption. It styles the caption from the theme and passes sizing and
 * theme config down to both digits. Callers set the caption with setUnitText, size the digits once
 * with applyParam, and assign uiConfig to recolour them; the owning snapshot writes the digit
 * values directly through binding.
 */
package tech.solviria.clock.android.module.appwidget.flip

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import app.runtime.UiConfigurable
import app.skin.ClockUiConfig
import clock.layout.ClockLayoutParams
import androidx.viewbinding.ViewBindings
import databinding.NoodleViews
import tech.solviria.mdclock_android.R
import utils.FontLoader
import utils.ViewUtils

class FlipNumUnit @JvmOverloads constructor(
  context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), UiConfigurable {

  val binding: NoodleViews

  init {
    val view = LayoutInflater.from(context).inflate(R.layout.layout_widget_flip_clock_unit, this, false)
    addView(view)
    // Each lookup fails fast with the missing resource name rather than leaving a null view in
    // binding.
    val bFirst = ViewBindings.findChildViewById(view, R.id.unitFirst) as SingleNumView?
      ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.unitFirst))
    val bSecond = ViewBindings.findChildViewById(view, R.id.unitSecond) as SingleNumView?
      ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.unitSecond))
    val bUnitText = ViewBindings.findChildViewById(view, R.id.unitTextView) as TextView?
      ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.unitTextView))
    binding = NoodleViews(bFirst, bSecond, bUnitText)

    val typeFace = FontLoader.load("OstrichSans-Heavy.otf")
    bUnitText.setTypeface(typeFace)
  }

  /**
   * Assigning runs applyUiConfig; the initial value does not, since property initialisers bypass the
   * setter.
   */
  var uiConfig: ClockUiConfig = ClockUiConfig()
    set(value) {
      field = value
      applyUiConfig()
    }

  /**
   * Assigning uiConfig to each digit runs that digit's own applyUiConfig. Ordinal 2 or 3 gives
   * white caption text over a half-transparent black shadow. Ordinal 0 or 1 gives dark grey text
   * over a light shadow. Any other ordinal keeps the current text colour and uses an opaque black
   * shadow. The shadow radius is 2 dp and its offset is 1 dp each way.
   */
  override fun applyUiConfig() {
    (binding.first as SingleNumView).uiConfig = uiConfig
    (binding.second as SingleNumView).uiConfig = uiConfig
    val nSize: Float = ViewUtils.dp(2)
    val nx: Float = ViewUtils.dp(1)
    val ny: Float = ViewUtils.dp(1)
    val newShadowColor: Int
    when (uiConfig.resolve().theme.ordinal) {
      2, 3 -> {
        (binding.unitText as TextView).setTextColor(-0x1)
        newShadowColor = -0x80000000
      }
      0, 1 -> {
        (binding.unitText as TextView).setTextColor(0xff363636.toInt())
        newShadowColor = 0xffe8eaee.toInt()
      }
      else -> newShadowColor = 0xff000000.toInt()
    }
    (binding.unitText as TextView).setShadowLayer(nSize, nx, ny, newShadowColor)
  }

  /**
   * Both digits get the same params. SingleNumView adds child views in applyParam, so this must
   * run only once per unit. The second digit is then shifted horizontally by shadowDy.
   */
  fun applyParam(clockLps: ClockLayoutParams) {
    (binding.first as SingleNumView).applyParam(clockLps)
    val second = binding.second as SingleNumView
    second.applyParam(clockLps)
    second.translationX = clockLps.shadowDy
  }

  fun setUnitText(text: String) {
    (binding.unitText as TextView).text = text
  }
}
