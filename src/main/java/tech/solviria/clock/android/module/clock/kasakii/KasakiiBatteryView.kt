/*
 * Shows a four-cell battery gauge from an inflated layout and tints every cell and the border with
 * one theme colour. updateState turns a percentage into a step from 1 to 5. When not charging, it
 * dims the cells above that step. When charging outside widget mode, it runs a repeating animator
 * that starts at that step and sends its updates to AnimatorUpdateDispatcher. The animator is kept
 * between calls and is cancelled on detach or when charging stops.
 */
package tech.solviria.clock.android.module.clock.kasakii

import android.animation.ValueAnimator
import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import app.clock.analog.AnimatorUpdateDispatcher
import app.clock.ui.BatteryView2
import androidx.viewbinding.ViewBindings
import app.skin.ClockUiConfig
import tech.solviria.clock.android.models.ClockTheme
import tech.solviria.mdclock_android.R
import tech.solviria.mdclock_android.databinding.LayoutBatteryKasakiiBinding

class KasakiiBatteryView(context: Context, attrs: AttributeSet?) : BatteryView2(context, attrs, 0) {

  companion object {
    const val INDEX = 0
  }

  val binding: LayoutBatteryKasakiiBinding
  private var level = 0
  /**
   * Null when idle; cancelling on detach leaves it set but not running, so the next charging
   * update builds a fresh one.
   */
  private var animator: ValueAnimator? = null
  /**
   * When true, it selects the widget colours and suppresses the charging animation.
   */
  var widget = false

  init {
    val view = LayoutInflater.from(context).inflate(R.layout.layout_battery_kasakii, this, false)
    addView(view)

    // Looks up a child of the inflated layout and fails when the layout lacks it.
    fun requireChild(id: Int): View = ViewBindings.findChildViewById(view, id)
      ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(id)))

    val border = requireChild(R.id.border) as ImageView
    val cell1 = requireChild(R.id.cell1)
    val cell2 = requireChild(R.id.cell2)
    val cell3 = requireChild(R.id.cell3)
    val cell4 = requireChild(R.id.cell4)
    // Throws ClassCastException unless the layout root is a ConstraintLayout.
    view as ConstraintLayout
    binding = LayoutBatteryKasakiiBinding.bind(view)
  }

  /**
   * Read anew on every access, so applyTheme tints with whatever theme uiConfig resolves to at
   * that moment.
   */
  private val themeColor: Int
    get() = when (uiConfig.resolve().theme) {
      ClockTheme.DARK -> if (widget) 0xFFFF7100.toInt() else 0xFF120E0D.toInt()
      else -> if (widget) 0xFFCFC7B5.toInt() else 0xFF705F4B.toInt()
    }

  override fun applyTheme(uiConfig: ClockUiConfig) {
    listOf(binding.cell1, binding.cell2, binding.cell3, binding.cell4).forEach {
      it.backgroundTintList = ColorStateList.valueOf(themeColor)
    }
    binding.border.imageTintList = ColorStateList.valueOf(themeColor)
  }

  override fun onDetachedFromWindow() {
    animator?.cancel()
    super.onDetachedFromWindow()
  }

  override fun updateState(level: Float, charging: Boolean, batterySaverEnabled: Boolean) {
    // Before coerceIn, level / 20 + 1 gives 1 for 0–19, 2 for 20–39, up to 5 for 80–99 and 6 for 100.
    val realLevel = (level.toInt() / 20 + 1).coerceIn(1, 5)
    if (charging && !widget) {
      // Restarts only when there is no animator, it has stopped, or the step changed, so repeated
      // reports at the same step keep the running cycle.
      if (animator == null || !animator!!.isRunning || this.level != realLevel) {
        val beginValue = (realLevel - 1).coerceIn(0, 4)
        animator?.cancel()
        animator = ValueAnimator.ofFloat(beginValue.toFloat(), 6f)
        // One second per unit: step 3 gives begin 2 and a 4000 ms sweep from 2 to 6.
        animator!!.duration = 1000L * (6 - beginValue)
        animator!!.repeatMode = ValueAnimator.RESTART
        animator!!.repeatCount = ValueAnimator.INFINITE
        animator!!.addUpdateListener(AnimatorUpdateDispatcher(6, this))
        animator!!.start()
      }
    } else {
      animator?.cancel()
      animator = null
      // realLevel is at least 1, so cell1 stays opaque; 45 percent gives step 3, which lights
      // cells 1 to 3 and leaves cell4 at 0.3 alpha.
      binding.cell1.alpha = if (realLevel >= 1) 1f else 0.3f
      binding.cell2.alpha = if (realLevel >= 2) 1f else 0.3f
      binding.cell3.alpha = if (realLevel >= 3) 1f else 0.3f
      binding.cell4.alpha = if (realLevel >= 4) 1f else 0.3f
    }
    this.level = realLevel
  }
}
