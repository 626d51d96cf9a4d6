/*
 * Indicator strip that chooses its background from the resolved clock style and the selected
 * theme, and passes the selected theme to each ThemeIconView in its list. Assigning either
 * uiConfig or selectedTheme reapplies both. The context must be a ViewModelStoreOwner, which
 * supplies a ClockViewModel, and clicks on the strip go to a ClickDispatcher.
 */
package tech.solviria.clock.android.module.clock

import app.clock.ui.ClickDispatcher
import app.clock.ui.ThemeIconView
import app.viewmodel.ViewModelFactory

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

import app.skin.ClockUiConfig

import app.runtime.UiConfigurable

import tech.solviria.clock.android.models.ClockStyle
import tech.solviria.clock.android.models.ClockTheme
import tech.solviria.mdclock_android.R

import viewmodel.ClockViewModel

class ClockThemeIndicator(context: Context, attrs: AttributeSet?) :
    LinearLayout(context, attrs), UiConfigurable {

    companion object {
        const val DEFAULT_VALUE = 0
    }

    var uiConfig: ClockUiConfig = ClockUiConfig()
        set(value) {
            field = value
            applyUiConfig()
        }

    /**
     * The default SYSTEM is not applied until the first assignment.
     */
    var selectedTheme: ClockTheme = ClockTheme.SYSTEM
        set(value) {
            field = value
            applyUiConfig()
        }

    val viewModel: ClockViewModel

    init {
        // The cast throws if the context is not a ViewModelStoreOwner. The provider returns the
        // same ClockViewModel for the same store.
        val provider = ViewModelProvider(context as ViewModelStoreOwner, ViewModelFactory(3))
        viewModel = provider.get(ClockViewModel::class.java)
        gravity = Gravity.CENTER_VERTICAL
        setOnClickListener(ClickDispatcher(1, this))
    }

    private var themeViews = ArrayList<ThemeIconView>()
    val themes = ArrayList<ClockTheme>()
    /**
     * The setter copies the list into themeViews, which applyUiConfig walks, so items added to the
     * passed list afterwards are not reached.
     */
    var themeItems: List<ThemeIconView> = ArrayList()
        set(value) {
            field = value
            themeViews = ArrayList(value)
        }
    val skinProvider get() = uiConfig
    override fun applyUiConfig() {
        val resolved = uiConfig.resolve()
        // FLAT ignores the theme. PHYSICAL picks the light or dark background from selectedTheme
        // rather than from the config's own theme.
        when (resolved.style) {
            ClockStyle.FLAT -> {
                setBackgroundResource(R.drawable.bg_indicator_flat)
            }

            ClockStyle.PHYSICAL -> {
                setBackgroundResource(
                    if (selectedTheme.isLight()) {
                        R.drawable.bg_indicator_light_p
                    } else {
                        R.drawable.bg_indicator_dark_p
                    }
                )
            }
        }

        for (item in themeViews) {
            item.selectedTheme = selectedTheme
        }
    }
}
