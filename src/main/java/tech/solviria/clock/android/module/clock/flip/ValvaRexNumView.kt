/*
 * One flip-card digit built from four stacked NumberView layers. The base layer shows the full
 * digit, and the top, bottom and old half layers start invisible for use during a flip. flipTo
 * either writes the digit straight to the base or runs two sequential scaleY steps, collapsing the
 * top half and then expanding the bottom half. FlipAnimatorListener, GestureEndListener and a
 * delayed TaskRunnable are attached to that animation. Setting uiConfig re-applies the theme to
 * every layer, the shadow and the divider line.
 */
package tech.solviria.clock.android.module.clock.flip

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import app.clock.ui.GestureEndListener
import app.clock.ui.TaskRunnable
import app.runtime.UiConfigurable
import app.skin.ClockUiConfig
import valvarex.FlipAnimatorListener
import tech.solviria.clock.android.models.ClockTheme
import tech.solviria.mdclock_android.R
import tech.solviria.mdclock_android.databinding.LayoutValvaRexNumUnitBinding

class ValvaRexNumView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs, 0),
    UiConfigurable {
    /**
     * UNSET is 0, the digit a card shows before its first flip, so a first flipTo(0) has nothing
     * to change.
     */
    var currentValue = UNSET
    /**
     * flipTo sets targetValue before any animation, but assigns currentValue only on its
     * non-animated branch.
     */
    var targetValue = UNSET
    /**
     * The AnimatorSet gives each of its two steps half of this, 80 ms, so both together last 160
     * ms, the same delay used for the posted TaskRunnable.
     */
    private val animDuration = 160L
    private val interpolator = LinearInterpolator()
    /**
     * This also selects the line color in getTextColor, but changing it does not re-run
     * applyUiConfig by itself.
     */
    var flipEnabled = true
    var uiConfig: ClockUiConfig = ClockUiConfig()
        set(value) {
            field = value
            applyUiConfig()
        }

    /**
     * The old layer uses the BOTTOM style, the same as bottomNumberView.
     */
    val binding =
        LayoutValvaRexNumUnitBinding.inflate(LayoutInflater.from(context), this, true).apply {
            topNumberView.visibility = INVISIBLE
            bottomNumberView.visibility = INVISIBLE
            oldNumberView.visibility = INVISIBLE
            baseNumberView.setStyle(NumberView.STYLE.FULL)
            topNumberView.setStyle(NumberView.STYLE.TOP)
            bottomNumberView.setStyle(NumberView.STYLE.BOTTOM)
            oldNumberView.setStyle(NumberView.STYLE.BOTTOM)
        }

    /**
     * binding is initialized above this block; moving the block earlier would make applyUiConfig
     * use binding before it is assigned.
     */
    init {
        applyUiConfig()
    }

    override fun applyUiConfig() {
        listOf(
            binding.baseNumberView,
            binding.topNumberView,
            binding.bottomNumberView,
            binding.oldNumberView
        )
            .forEach { it.uiConfig = uiConfig }
        // SYSTEM and LIGHT share the light shadow. PURE_BLACK and any other theme clear the shadow
        // to an empty ColorDrawable, and PURE_BLACK also removes the line's side margins.
        when (uiConfig.resolve().theme) {
            ClockTheme.SYSTEM, ClockTheme.LIGHT -> {
                binding.shadow.setBackgroundResource(R.drawable.bg_clock_flip_shadow_light)
            }
            ClockTheme.DARK -> {
                binding.shadow.setBackgroundResource(R.drawable.bg_clock_flip_shadow_dark)
            }
            ClockTheme.PURE_BLACK -> {
                (binding.line.layoutParams as? LayoutParams)?.let {
                    it.marginStart = 0
                    it.marginEnd = 0
                    binding.line.layoutParams = it
                }
                binding.shadow.background = ColorDrawable()
            }
            else -> {
                binding.shadow.background = ColorDrawable()
            }
        }
        // The line color depends on both the theme and the current flipEnabled value.
        binding.line.setBackgroundColor(getTextColor(flipEnabled))
    }

    fun flipTo(value: Int, animate: Boolean) {
        if (value == currentValue) return
        targetValue = value
        if (!flipEnabled || !animate) {
            // 禁用翻牌或不需要动画，直接设置
            binding.baseNumberView.num = value.toString()
            currentValue = value
            return
        }
        val hideAnim = ObjectAnimator.ofFloat(binding.topNumberView, "scaleY", 1f, 0f).apply {
            addListener(FlipAnimatorListener(0, this@ValvaRexNumView, binding))
            addListener(GestureEndListener(this@ValvaRexNumView, 2))
        }
        val showAnim = ObjectAnimator.ofFloat(binding.bottomNumberView, "scaleY", 0f, 1f)

        binding.topNumberView.alpha = 1f
        binding.bottomNumberView.alpha = 1f
        // The collapsing top half shows the old digit, currentValue, not the new one.
        binding.topNumberView.num = currentValue.toString()
        AnimatorSet().apply {
            duration = animDuration / 2
            interpolator = this@ValvaRexNumView.interpolator
            playSequentially(hideAnim, showAnim)
            start()
        }
        // The delay equals the full animation length, so the task runs about when the second step
        // ends.
        postDelayed(TaskRunnable(23, this), animDuration)
    }

    /**
     * SYSTEM is grouped with LIGHT when flipEnabled is true, but with DARK when it is false; any
     * other theme gets opaque black in both cases.
     */
    fun getTextColor(flipEnabled: Boolean): Int {
        return if (flipEnabled) {
            when (uiConfig.resolve().theme) {
                ClockTheme.DARK -> {
                    0xFF1D1D1D.toInt()
                }
                ClockTheme.LIGHT, ClockTheme.SYSTEM -> {
                    0xFFD3DAE4.toInt()
                }
                else -> {
                    0xFF000000.toInt()
                }
            }
        } else {
            when (uiConfig.resolve().theme) {
                ClockTheme.LIGHT -> {
                    0xFFEAF0F7.toInt()
                }
                ClockTheme.DARK, ClockTheme.SYSTEM -> {
                    0xFF262626.toInt()
                }
                else -> {
                    0xFF000000.toInt()
                }
            }
        }
    }

    fun setHourRule(show: Boolean) {
        binding.baseNumberView.setShowHourRule(show)
    }

    fun setHourRuleText(text: String) {
        binding.baseNumberView.setHourRule(text)
    }

    /**
     * Every layer gets the same side flag so the halves drawn during a flip line up with the base
     * digit.
     */
    fun setLeft(left: Boolean) {
        binding.baseNumberView.setLeft(left)
        binding.topNumberView.setLeft(left)
        binding.bottomNumberView.setLeft(left)
        binding.oldNumberView.setLeft(left)
    }

    companion object {
        private const val UNSET = 0
    }
}
