/*
 * Draws one flip-card digit: a NumberView inside a container with a 1 dp line centred across it,
 * stacked over a separate bottom shadow view. applyParam attaches and sizes these children.
 * Assigning uiConfig recolours the line and shadow by theme ordinal. The owner sets the digit text
 * through numView.
 */
package tech.solviria.clock.android.module.appwidget.flip

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import app.runtime.UiConfigurable
import app.skin.ClockUiConfig
import clock.layout.ClockLayoutParams
import tech.solviria.clock.android.module.clock.flip.NumberView
import tech.solviria.mdclock_android.R
import utils.ViewUtils

class SingleNumView @JvmOverloads constructor(
  context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs), UiConfigurable {

  val numView: NumberView = NumberView(context)
  val topShadow: View = View(context)
  val bottomShadow: View = View(context)
  val container = FrameLayout(context)

  var uiConfig: ClockUiConfig = ClockUiConfig()
    set(value) {
      field = value
      applyUiConfig()
    }

  /**
   * applyUiConfig runs here because the initial value of uiConfig skips its setter.
   */
  init {
    numView.setStyle(NumberView.STYLE.FULL)
    applyUiConfig()
  }

  override fun applyUiConfig() {
    numView.uiConfig = uiConfig
    when (uiConfig.resolve().theme.ordinal) {
      2 -> {
        topShadow.setBackgroundColor(0xff1d1d1d.toInt())
        bottomShadow.setBackgroundResource(R.drawable.bg_clock_flip_shadow_dark)
      }
      0, 1 -> {
        topShadow.setBackgroundColor(0xffd3dae4.toInt())
        bottomShadow.setBackgroundResource(R.drawable.bg_clock_flip_shadow_light)
      }
      // Margins are cleared only once topShadow has FrameLayout params, which happens after
      // applyParam adds it. The empty ColorDrawable makes the bottom shadow transparent.
      3 -> {
        val layoutParams = topShadow.layoutParams as? LayoutParams
        layoutParams?.apply {
          this.marginStart = 0
          this.marginEnd = 0
          topShadow.layoutParams = this
        }
        bottomShadow.background = ColorDrawable()
        topShadow.setBackgroundColor(Color.BLACK)
      }
      else -> {
        bottomShadow.background = ColorDrawable()
        topShadow.setBackgroundColor(Color.BLACK)
      }
    }
  }

  /**
   * The bottom shadow is added first so it draws beneath the digit container. A view can have only
   * one parent, so this must run once. shadowDx becomes the digit text size. applyUiConfig is
   * repeated so the ordinal 3 branch can reset the margins of the newly attached line.
   */
  fun applyParam(clockLps: ClockLayoutParams) {
    addView(bottomShadow, clockLps.shadowLps)
    numView.textSize = clockLps.shadowDx
    addView(container, clockLps.numContainerLps)
    container.addView(numView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    container.addView(
      topShadow,
      LayoutParams(LayoutParams.MATCH_PARENT, ViewUtils.dp(1).toInt()).apply { gravity = Gravity.CENTER }
    )
    applyUiConfig()
  }
}
