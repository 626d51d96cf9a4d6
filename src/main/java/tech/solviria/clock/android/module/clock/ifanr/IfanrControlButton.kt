package tech.solviria.clock.android.module.clock.ifanr

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import app.skin.ClockUiConfig
import tech.solviria.clock.android.models.ClockTheme
import utils.ViewUtils

/**
 * One of the Ifanr face's keys (24HR, DATE, BATT): a key cap with its title, and a light that
 * shows whether the setting it toggles is on.
 */
class IfanrControlButton(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    private val title = TextView(context).apply { gravity = Gravity.CENTER }
    private val light = View(context)
    private var active = false
    private var dark = false

    init {
        addView(title, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(light, LayoutParams(ViewUtils.dpToPx(6), ViewUtils.dpToPx(6), Gravity.TOP or Gravity.END))
        setClockScale(1f)
    }

    fun setClockScale(scale: Float) {
        title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12 * scale)
        setPadding(0, ViewUtils.dpToPx(6 * scale), 0, ViewUtils.dpToPx(6 * scale))
    }

    fun setText(text: String) {
        title.text = text
    }

    fun setClickListener(action: () -> Unit) {
        setOnClickListener { action() }
    }

    fun updateTheme(uiConfig: ClockUiConfig) {
        dark = uiConfig.resolve().theme == ClockTheme.DARK
        setBackgroundColor(if (dark) 0xFF2A2A2A.toInt() else 0xFFE8E1CF.toInt())
        title.setTextColor(if (dark) 0xFFBDBDBD.toInt() else 0xFF6B6459.toInt())
        setActive(active)
    }

    fun setActive(isActive: Boolean) {
        active = isActive
        val on = if (dark) 0xFFE44408.toInt() else 0xFFFF5818.toInt()
        light.setBackgroundColor(0xFFFFFFFF.toInt())
        light.backgroundTintList = ColorStateList.valueOf(if (isActive) on else 0xFF9B9B9B.toInt())
    }
}
