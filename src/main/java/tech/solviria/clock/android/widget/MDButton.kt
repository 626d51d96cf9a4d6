/*
 * Builds a padded frame around a centered 20 dp icon, whose background drawable and icon tint
 * follow a ClockUiConfig. setUiConfig stores the config and calls onUiConfigChanged, which
 * subclasses may override, to restyle. The init block runs that styling once with a default
 * ClockUiConfig, so the button is drawn before any config is set.
 */
package tech.solviria.clock.android.widget

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.annotation.DrawableRes
import app.skin.ClockUiConfig
import tech.solviria.clock.android.models.ClockStyle
import tech.solviria.mdclock_android.R
import utils.ViewUtils

/**
 * Round icon button of the clock controls, styled from its ClockUiConfig.
 */
open class MDButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    val iconSize: Int = ViewUtils.dpToPx(20)
    val imageView = ImageView(context)
    /**
     * Only setUiConfig replaces this value. Outside code reads it through uiConfig.
     */
    private var config: ClockUiConfig = ClockUiConfig()
    val uiConfig: ClockUiConfig get() = config

    init {
        val padding = ViewUtils.dpToPx(10)
        setPadding(padding, padding, padding, padding)
        addView(imageView, LayoutParams(iconSize, iconSize, Gravity.CENTER))
        isClickable = true
        onUiConfigChanged()
    }

    fun setIcon(@DrawableRes res: Int) {
        imageView.setImageResource(res)
    }

    fun setUiConfig(value: ClockUiConfig) {
        config = value
        onUiConfigChanged()
    }

    open fun onUiConfigChanged() {
        // Styling reads the resolved config's style and theme, not the stored config directly.
        val resolved = config.resolve()
        val light = resolved.theme.isLight()
        // Every style other than PHYSICAL gets the flat background whatever the theme. Only
        // PHYSICAL picks between a light and a dark drawable.
        setBackgroundResource(
            when {
                resolved.style != ClockStyle.PHYSICAL -> R.drawable.bg_md_button_flat
                light -> R.drawable.bg_md_button_physical_light
                else -> R.drawable.bg_md_button_physical_dark
            }
        )
        // The dark tint applies only to a light theme with PHYSICAL style. A flat style on a light
        // theme still gets a white icon.
        imageView.imageTintList = ColorStateList.valueOf(
            if (light && resolved.style == ClockStyle.PHYSICAL) 0xFF1C1C1C.toInt() else 0xFFFFFFFF.toInt()
        )
    }
}
