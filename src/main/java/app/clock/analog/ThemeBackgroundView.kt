/*
 * Paints the background of a themed view, choosing it from the fixed backgroundStyle and, for most
 * styles, the theme read from uiConfig.resolve() at the time applyUiConfig runs. Each call sets
 * the background again, so a theme change shows up the next time applyUiConfig is called. Most
 * styles set a single solid color. Style 8 can set a gradient drawable instead, and style 2 leaves
 * the background untouched.
 */
package app.clock.analog

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import app.clock.ui.ThemedView
import app.skin.ClockUiConfig
import tech.solviria.clock.android.models.ClockTheme
import tech.solviria.mdclock_android.R

/**
 * backgroundStyle selects one branch of applyUiConfig. Values outside 0..17 fall through to
 * opaque black.
 */
class ThemeBackgroundView(
    context: Context, attrs: AttributeSet?, defStyleAttr: Int,
    val backgroundStyle: Int,
) : ThemedView(context, attrs, defStyleAttr) {

    init {
        // applyUiConfig reads the theme through uiConfig on every call, so uiConfig is assigned
        // as soon as the view is constructed.
        uiConfig = ClockUiConfig()
    }

    // Each backgroundStyle is the background of one clock face, tinted by the current theme.
    override fun applyUiConfig() {
        when (backgroundStyle) {
            0 -> {
                setBackgroundResource(R.drawable.bg_tile_realistic)
            }
            1 -> {
                // Only the two cartoon themes get their own tint; every other theme, LIGHT
                // included, gives white.
                val color = when (uiConfig.resolve().theme) {
                    ClockTheme.CARTOON_BLUE -> 0xFFE2E7F9.toInt()
                    ClockTheme.CARTOON_GREEN -> 0xFFD8F6E0.toInt()
                    else -> 0xFFFFFFFF.toInt()
                }
                setBackgroundColor(color)
            }
            // Style 2 keeps whatever background the view already has.
            2 -> {}
            3 -> {
                // LIGHT and FLUORESCENT_GREEN get their own colors; every other theme falls to
                // black.
                val color = when (uiConfig.resolve().theme) {
                    ClockTheme.LIGHT -> 0xFFC0C1C2.toInt()
                    ClockTheme.FLUORESCENT_GREEN -> 0xFF56F99C.toInt()
                    else -> 0xFF000000.toInt()
                }
                setBackgroundColor(color)
            }
            4 -> {
                val color = when (uiConfig.resolve().theme) {
                    ClockTheme.LIGHT -> 0xFFF0F5FB.toInt()
                    else -> 0xFF262626.toInt()
                }
                setBackgroundColor(color)
            }
            5 -> {
                val color = when (uiConfig.resolve().theme) {
                    // Unlike styles 4 and 6, this style tells DARK and SYSTEM, which give dark
                    // gray, apart from the remaining non-light themes, which give black.
                    ClockTheme.LIGHT -> 0xFFEAF0F7.toInt()
                    ClockTheme.DARK, ClockTheme.SYSTEM -> 0xFF262626.toInt()
                    else -> 0xFF000000.toInt()
                }
                setBackgroundColor(color)
            }
            6 -> {
                // Only LIGHT is checked, so SYSTEM and every other theme get the dark color here.
                val color = if (uiConfig.resolve().theme == ClockTheme.LIGHT) 0xFFF0F5FB.toInt() else 0xFF262626.toInt()
                setBackgroundColor(color)
            }
            7 -> {
                val color = if (uiConfig.resolve().theme == ClockTheme.LIGHT) 0xFFDFD8CA.toInt() else 0xFF1A1A1A.toInt()
                setBackgroundColor(color)
            }
            8 -> {
                // The dark branch builds a new three-stop GradientDrawable on every call, and it
                // replaces any earlier background.
                if (uiConfig.resolve().theme == ClockTheme.LIGHT) {
                    setBackgroundColor(0xFFEAE6D4.toInt())
                } else {
                    setBackground(
                        GradientDrawable(
                            GradientDrawable.Orientation.TOP_BOTTOM,
                            intArrayOf(0xFF706A5C.toInt(), 0xFF3A342D.toInt(), 0xFF1F1B16.toInt())
                        )
                    )
                }
            }
            9 -> {
                val color = if (uiConfig.resolve().theme == ClockTheme.LIGHT) 0xFFE0EAF6.toInt() else 0xFF262626.toInt()
                setBackgroundColor(color)
            }
            // Styles 10 and 14 ignore the theme and are always black.
            10 -> setBackgroundColor(0xFF000000.toInt())
            11 -> {
                val color = if (uiConfig.resolve().theme == ClockTheme.LIGHT) 0xFFFFFFFF.toInt() else 0xFF000000.toInt()
                setBackgroundColor(color)
            }
            // Styles 11, 12 and 15 use the same mapping: white under LIGHT, black otherwise.
            12 -> {
                val color = if (uiConfig.resolve().theme == ClockTheme.LIGHT) 0xFFFFFFFF.toInt() else 0xFF000000.toInt()
                setBackgroundColor(color)
            }
            13 -> {
                val color = if (uiConfig.resolve().theme == ClockTheme.LIGHT) 0xFFF2F8FE.toInt() else 0xFF000914.toInt()
                setBackgroundColor(color)
            }
            14 -> setBackgroundColor(0xFF000000.toInt())
            15 -> {
                val color = if (uiConfig.resolve().theme == ClockTheme.LIGHT) 0xFFFFFFFF.toInt() else 0xFF000000.toInt()
                setBackgroundColor(color)
            }
            // Styles 16 and 17 never read the theme, so they stay white even under a dark theme.
            16 -> setBackgroundColor(0xFFFFFFFF.toInt())
            17 -> setBackgroundColor(0xFFFFFFFF.toInt())
            else -> setBackgroundColor(0xFF000000.toInt())
        }
    }
}
