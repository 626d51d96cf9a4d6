/*
 * Draws one theme choice as two stacked child views, an outer ring and an inner swatch, in one of
 * two styles: kind 0 or any other value. layoutChildren creates and adds both views.
 * onThemeChanged reads them, so it needs layoutChildren to have run first. Each update restyles
 * the ring, rescales the swatch and replaces its background, keeping that drawable in
 * swatchDrawable.
 */
package app.clock.ui

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.view.View
import androidx.core.view.isVisible
import tech.solviria.clock.android.models.ClockTheme
import tech.solviria.mdclock_android.R
import utils.ViewUtils

class ThemeIndicatorView(context: Context, val kind: Int) : ThemeIconView(context) {
    lateinit var ring: View
    lateinit var swatch: View
    var swatchDrawable: Drawable? = null
    /**
     * These are aliases of swatch and ring, so assigning one replaces the underlying lateinit
     * field.
     */
    var innerView: View
        get() = swatch
        set(value) { swatch = value }
    var outerView: View
        get() = ring
        set(value) { ring = value }

    override fun layoutChildren() {
        when (kind) {
            0 -> {
                ring = View(context)
                swatch = View(context)
                centerPivot(swatch)
                // The ring is added first, so the swatch draws above it.
                addView(ring, lps)
                addView(swatch, lps)
            }

            else -> {
                ring = View(context)
                swatch = View(context)
                centerPivot(swatch)
                addView(ring, lps)
                addView(swatch, lps)
            }
        }
    }

    override fun onThemeChanged() {
        when (kind) {
            0 -> {
                ring.isVisible = representedTheme == selectedTheme
                ring.background = GradientDrawable().apply {
                    // Half of size.first gives the corner radius, so 48 gives 24 and a fully
                    // rounded ring; the -0x1 stroke is opaque white.
                    cornerRadius = size.first.toFloat() / 2f
                    setStroke(ViewUtils.dp(2).toInt(), -0x1)
                }

                val theme = representedTheme
                // SYSTEM keeps its current scale. Other swatches shrink to 0.6 when selected,
                // which leaves the visible ring showing around them, and to 0.8 otherwise.
                if (theme != ClockTheme.SYSTEM) {
                    ViewUtils.setScale(swatch, if (theme == selectedTheme) 0.6f else 0.8f)
                }

                // A null represented theme leaves the swatch background and swatchDrawable as they
                // were.
                if (theme != null) {
                    swatchDrawable = when (theme) {
                        ClockTheme.SYSTEM -> ViewUtils.loadDrawable(R.drawable.ic_theme_circle_sys)
                        ClockTheme.ANALOG_WOOD -> ViewUtils.loadDrawable(R.drawable.bg_indicator_wood)
                        ClockTheme.ANALOG_MARBLE -> ViewUtils.loadDrawable(R.drawable.bg_indicator_marble)
                        ClockTheme.ANALOG_CHINESE -> ViewUtils.loadDrawable(R.drawable.ic_theme_circle_chinese)
                        ClockTheme.COLORFUL_BLACK -> ViewUtils.loadDrawable(R.drawable.ic_theme_circle_watch_black)
                        ClockTheme.COLORFUL_RED_BLUE -> ViewUtils.loadDrawable(R.drawable.ic_theme_circle_red_blue)
                        else -> GradientDrawable().apply {
                            setColor(theme.previewColor())
                            cornerRadius = size.first.toFloat() / 2f
                            // Dark fills get a thin translucent white outline so their edge stays
                            // visible.
                            if (theme == ClockTheme.PURE_BLACK || theme == ClockTheme.DARK) {
                                setStroke(ViewUtils.dp(0.5).toInt(), 0x4CFFFFFF)
                            }
                        }
                    }
                    swatch.background = swatchDrawable!!
                }
            }

            else -> {
                // In this style the ring is always shown and only its image changes. It is green
                // for the selected theme, and otherwise dark or light to match the selected theme.
                ring.setBackgroundResource(
                    when {
                        representedTheme == selectedTheme -> R.drawable.ic_theme_circle_green
                        selectedTheme == ClockTheme.DARK -> R.drawable.ic_theme_circle_dark
                        else -> R.drawable.ic_theme_circle_light
                    }
                )

                val theme = representedTheme
                // Every non-SYSTEM swatch uses the same 0.7 scale, selected or not, because the
                // ring color marks the selection.
                if (theme != ClockTheme.SYSTEM) {
                    ViewUtils.setScale(swatch, 0.7f)
                }

                if (theme != null) {
                    // Only SYSTEM has an image in this style; every other theme gets a plain round
                    // preview-color fill with no outline.
                    swatchDrawable = when (theme) {
                        ClockTheme.SYSTEM -> ViewUtils.loadDrawable(R.drawable.ic_theme_circle_sys)
                        else -> GradientDrawable().apply {
                            setColor(theme.previewColor())
                            cornerRadius = size.first.toFloat() / 2f
                        }
                    }
                    swatch.background = swatchDrawable!!
                }
            }
        }
    }
}
