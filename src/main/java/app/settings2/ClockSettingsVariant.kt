/*
 * Builds the settings preview and theme list for one clock face, chosen by the integer variant.
 * createView wraps a face-specific clock view and a ThemeBackgroundView in a ClockPreviewLayout,
 * giving both views the same config. initialize replaces the inherited themes list with the
 * choices for that face. Both methods switch on the same values, so variants 0 to 17 each get one
 * face and every other value gets BelroRex in both. The clock view receives whatever themes holds
 * when createView runs, so initialize() should run first; otherwise the view gets the empty list
 * set in init.
 */
package app.settings2

import android.content.Context
import app.clock.analog.AnalogWatchView
import app.clock.analog.ThemeBackgroundView
import app.clock.CartoonClockView
import app.clock.grow.GrowClockView
import app.clock.kasakii.KasakiiClockView
import app.clock.neumorphism.NeumorphismClockView
import app.clock.pixel.PixelWatchClockView
import app.clock.ui.ClockPreviewLayout
import app.clock.view.ColorfulWatchView
import app.clock.view2.DigitalClockView
import app.clock.view2.DigitalFrameClockView
import app.clock.option.ClockFaceOptionView10
import app.clock.option.ClockFaceOptionView12
import app.skin.ClockUiConfig
import app.toggle.IfanrClockView
import app.ui.dialog.ClockScreensaverView
import clock.nixie.NixieClockView
import clock.view.PixelClockView
import valvarex.ValvaRexView
import tech.solviria.clock.android.models.ClockStyle
import tech.solviria.clock.android.models.ClockTheme
import tech.solviria.clock.android.module.clock.airplane.AirplaneClockView
import tech.solviria.clock.android.module.clock.neon.NeonClockView
import tech.solviria.clock.android.module.main.ClockCreator
import belrorex.view.BelroRexClockView

// One creator per clock face; the variant picks the clock view, its background type and its themes.
class ClockSettingsVariant(val variant: Int) : ClockCreator(){
    /**
     * Starts the themes list empty, so a creator whose initialize() has not run offers no themes
     * to the views it builds.
     */
    init {
        themes = emptyList()
    }

    /**
     * Every call builds a new layout and new views, so no two previews share view instances. The
     * clock view takes the config and the current themes; the background view takes only the
     * config, and bindViews receives both.
     */
    override fun createView(
       context: Context,
       config: ClockUiConfig
   ): ClockPreviewLayout {
       // Each branch returns from the function itself, so the when works as a statement and needs
       // no value of its own.
       when (variant) {
           // Variant 0 passes 17 as the last ThemeBackgroundView argument, outside the run that
           // starts at variant 1.
           0 -> return ClockPreviewLayout(context).apply {
               val clockView = AirplaneClockView(context).apply {
                   this.uiConfig = config
                   // Reads the creator's themes at build time, which is the list the matching
                   // initialize() branch assigned if it has already run.
                   this.supportThemes     = this@ClockSettingsVariant.themes
               }
               val bgView = ThemeBackgroundView(context, null, 0, 17).apply {
                   uiConfig = config
               }
               bindViews(clockView, bgView)
           }
           // Variants 1 to 9 pass the variant minus one as the last background argument; for
           // example, variant 4 passes 3 and variant 9 passes 8.
           1 -> return ClockPreviewLayout(context).apply {
               val clockView = AnalogWatchView(context).apply {
                   this.uiConfig = config
                   this.supportThemes     = this@ClockSettingsVariant.themes
               }
               val bgView = ThemeBackgroundView(context, null, 0, 0).apply {
                   uiConfig = config
               }
               bindViews(clockView, bgView)
           }
           2 -> return ClockPreviewLayout(context).apply {
               val clockView = CartoonClockView(context).apply {
                   this.uiConfig = config
                   this.supportThemes     = this@ClockSettingsVariant.themes
               }
               val bgView = ThemeBackgroundView(context, null, 0, 1).apply {
                   uiConfig = config
               }
               bindViews(clockView, bgView)
           }
           3 -> return ClockPreviewLayout(context).apply {
               val clockView = ColorfulWatchView(context).apply {
                   this.uiConfig = config
                   this.supportThemes     = this@ClockSettingsVariant.themes
               }
               val bgView = ThemeBackgroundView(context, null, 0, 2).apply {
                   uiConfig = config
               }
               bindViews(clockView, bgView)
           }
           4 -> return ClockPreviewLayout(context).apply {
               val clockView = DigitalClockView(context).apply {
                   this.uiConfig = config
                   this.supportThemes     = this@ClockSettingsVariant.themes
               }
               val bgView = ThemeBackgroundView(context, null, 0, 3).apply {
                   uiConfig = config
               }
               bindViews(clockView, bgView)
           }
           5 -> return ClockPreviewLayout(context).apply {
               val clockView = DigitalFrameClockView(context).apply {
                   this.uiConfig = config
                   this.supportThemes     = this@ClockSettingsVariant.themes
               }
               val bgView = ThemeBackgroundView(context, null, 0, 4).apply {
                   uiConfig = config
               }
               bindViews(clockView, bgView)
           }
           6 -> return ClockPreviewLayout(context).apply {
               val clockView = ValvaRexView(context).apply {
                   this.uiConfig = config
                   this.supportThemes     = this@ClockSettingsVariant.themes
               }
               val bgView = ThemeBackgroundView(context, null, 0, 5).apply {
                   uiConfig = config
               }
               bindViews(clockView, bgView)
           }
           7 -> return ClockPreviewLayout(context).apply {
               val clockView = GrowClockView(context).apply {
                   this.uiConfig = config
                   this.supportThemes     = this@ClockSettingsVariant.themes
               }
               val bgView = ThemeBackgroundView(context, null, 0, 6).apply {
                   uiConfig = config
               }
               bindViews(clockView, bgView)
           }
           8 -> return ClockPreviewLayout(context).apply {
               val clockView = IfanrClockView(context).apply {
                   this.uiConfig = config
                   this.supportThemes     = this@ClockSettingsVariant.themes
               }
               val bgView = ThemeBackgroundView(context, null, 0, 7).apply {
                   uiConfig = config
               }
               bindViews(clockView, bgView)
           }
           9 -> return ClockPreviewLayout(context).apply {
               val clockView = KasakiiClockView(context).apply {
                   this.uiConfig = config
                   this.supportThemes     = this@ClockSettingsVariant.themes
               }
               val bgView = ThemeBackgroundView(context, null, 0, 8).apply {
                   uiConfig = config
               }
               bindViews(clockView, bgView)
           }
           // Variant 10 breaks the run with 18. From variant 11 to 17 the argument is the variant
           // minus two, so 11 passes 9 and 17 passes 15.
           10 -> return ClockPreviewLayout(context).apply {
               val clockView = NeonClockView(context).apply {
                   this.uiConfig = config
                   this.supportThemes     = this@ClockSettingsVariant.themes
               }
               val bgView = ThemeBackgroundView(context, null, 0, 18).apply {
                   uiConfig = config
               }
               bindViews(clockView, bgView)
           }
           11 -> return ClockPreviewLayout(context).apply {
               val clockView = NeumorphismClockView(context).apply {
                   this.uiConfig = config
                   this.supportThemes     = this@ClockSettingsVariant.themes
               }
               val bgView = ThemeBackgroundView(context, null, 0, 9).apply {
                   uiConfig = config
               }
               bindViews(clockView, bgView)
           }
           12 -> return ClockPreviewLayout(context).apply {
               val clockView = NixieClockView(context).apply {
                   this.uiConfig = config
                   this.supportThemes     = this@ClockSettingsVariant.themes
               }
               val bgView = ThemeBackgroundView(context, null, 0, 10).apply {
                   uiConfig = config
               }
               bindViews(clockView, bgView)
           }
           13 -> return ClockPreviewLayout(context).apply {
               val clockView = PixelClockView(context).apply {
                   this.uiConfig = config
                   this.supportThemes     = this@ClockSettingsVariant.themes
               }
               val bgView = ThemeBackgroundView(context, null, 0, 11).apply {
                   uiConfig = config
               }
               bindViews(clockView, bgView)
           }
           14 -> return ClockPreviewLayout(context).apply {
               val clockView = PixelWatchClockView(context).apply {
                   this.uiConfig = config
                   this.supportThemes     = this@ClockSettingsVariant.themes
               }
               val bgView = ThemeBackgroundView(context, null, 0, 12).apply {
                   uiConfig = config
               }
               bindViews(clockView, bgView)
           }
           15 -> return ClockPreviewLayout(context).apply {
               val clockView = ClockFaceOptionView10(context).apply {
                   this.uiConfig = config
                   this.supportThemes     = this@ClockSettingsVariant.themes
               }
               val bgView = ThemeBackgroundView(context, null, 0, 13).apply {
                   uiConfig = config
               }
               bindViews(clockView, bgView)
           }
           16 -> return ClockPreviewLayout(context).apply {
               val clockView = ClockScreensaverView(context).apply {
                   this.uiConfig = config
                   this.supportThemes     = this@ClockSettingsVariant.themes
               }
               val bgView = ThemeBackgroundView(context, null, 0, 14).apply {
                   uiConfig = config
               }
               bindViews(clockView, bgView)
           }
           17 -> return ClockPreviewLayout(context).apply {
               val clockView = ClockFaceOptionView12(context).apply {
                   this.uiConfig = config
                   this.supportThemes     = this@ClockSettingsVariant.themes
               }
               val bgView = ThemeBackgroundView(context, null, 0, 15).apply {
                   uiConfig = config
               }
               bindViews(clockView, bgView)
           }
           else -> return ClockPreviewLayout(context).apply {
               // Any variant outside 0 to 17, negatives included, lands here and gets the BelroRex
               // view, which matches the BELROREX themes initialize() gives the same values.
               val clockView = BelroRexClockView(context).apply {
                   this.uiConfig = config
                   this.supportThemes     = this@ClockSettingsVariant.themes
               }
               // The fallback passes 16, so across all branches the background arguments 0 to 18
               // each appear exactly once.
               val bgView = ThemeBackgroundView(context, null, 0, 16).apply {
                   uiConfig = config
               }
               bindViews(clockView, bgView)
           }
       }
   }

    /**
     * Assigns a new list to super.themes on every call, so calling it again replaces the earlier
     * list instead of adding to it. Each list holds one to four entries, in the order written.
     */
    override fun initialize() {
        when (variant) {
            // Variants 0, 10, 12 and 16 get a single PURE_BLACK entry, so their faces offer no
            // theme choice.
            0 -> super.themes = listOf(
                ClockUiConfig().apply { theme = ClockTheme.PURE_BLACK }
            )
            // Variants 1, 2 and 3 and the fallback use face-specific themes (ANALOG, CARTOON,
            // COLORFUL, BELROREX) rather than the shared DARK, LIGHT or PURE_BLACK ones.
            1 -> super.themes = listOf(
                ClockUiConfig().apply { theme = ClockTheme.ANALOG_MARBLE },
                ClockUiConfig().apply { theme = ClockTheme.ANALOG_CHINESE },
                ClockUiConfig().apply { theme = ClockTheme.ANALOG_WOOD },
            )
            // The third entry is the only ClockConfigVariant whose theme is set here. The other
            // ClockConfigVariant entries are passed as built, with arguments 1 to 9 rising with
            // the variant.
            2 -> super.themes = listOf(
                ClockUiConfig().apply { theme = ClockTheme.CARTOON_GREEN },
                ClockUiConfig().apply { theme = ClockTheme.CARTOON_BLACK },
                ClockConfigVariant(0).apply { theme = ClockTheme.CARTOON_BLUE },
            )
            // Variant 3 is the only face with exactly two entries, both COLORFUL themes, and
            // neither entry sets a style.
            3 -> super.themes = listOf(
                ClockUiConfig().apply { theme = ClockTheme.COLORFUL_BLACK },
                ClockUiConfig().apply { theme = ClockTheme.COLORFUL_RED_BLUE },
            )
            // Variant 4 adds ClockConfigVariant(1) after three plain themes and leaves its fields
            // as constructed.
            4 -> super.themes = listOf(
                ClockUiConfig().apply { theme = ClockTheme.PURE_BLACK },
                ClockUiConfig().apply { theme = ClockTheme.FLUORESCENT_GREEN },
                ClockUiConfig().apply { theme = ClockTheme.LIGHT },
                ClockConfigVariant(1),
            )
            // Every variant 5 entry uses the PHYSICAL style, and this is the only list that offers
            // the SYSTEM theme.
            5 -> super.themes = listOf(
                ClockUiConfig().apply { theme = ClockTheme.DARK; style = ClockStyle.PHYSICAL },
                ClockUiConfig().apply { theme = ClockTheme.LIGHT;  style = ClockStyle.PHYSICAL },
                ClockUiConfig().apply { theme = ClockTheme.SYSTEM; style = ClockStyle.PHYSICAL },
            )
            // The PURE_BLACK entry leaves style unset, while the DARK and LIGHT entries set
            // PHYSICAL, so one list mixes styled and unstyled entries.
            6 -> super.themes = listOf(
                ClockUiConfig().apply { theme = ClockTheme.PURE_BLACK },
                ClockUiConfig().apply { theme = ClockTheme.DARK;  style = ClockStyle.PHYSICAL },
                ClockUiConfig().apply { theme = ClockTheme.LIGHT; style = ClockStyle.PHYSICAL },
                ClockConfigVariant(2),
            )
            // Variant 7 has a single entry that combines LIGHT with the FLAT style.
            7 -> super.themes = listOf(
                ClockUiConfig().apply {
                    theme = ClockTheme.LIGHT
                    style = ClockStyle.FLAT
                },
            )
            // Variants 8, 9 and 15 all use DARK, LIGHT and then a ClockConfigVariant, with the
            // arguments 3, 4 and 8 respectively.
            8 -> super.themes = listOf(
                ClockUiConfig().apply { theme = ClockTheme.DARK },
                ClockUiConfig().apply { theme = ClockTheme.LIGHT },
                ClockConfigVariant(3),
            )
            9 -> super.themes = listOf(
                ClockUiConfig().apply { theme = ClockTheme.DARK },
                ClockUiConfig().apply { theme = ClockTheme.LIGHT },
                ClockConfigVariant(4),
            )
            10 -> super.themes = listOf(
                ClockUiConfig().apply { theme = ClockTheme.PURE_BLACK }
            )
            // Matches variant 5's PHYSICAL DARK and LIGHT entries but swaps the SYSTEM entry for
            // ClockConfigVariant(5).
            11 -> super.themes = listOf(
                ClockUiConfig().apply { theme = ClockTheme.DARK; style = ClockStyle.PHYSICAL },
                ClockUiConfig().apply { theme = ClockTheme.LIGHT;  style = ClockStyle.PHYSICAL },
                ClockConfigVariant(5),
            )
            12 -> super.themes = listOf(
                ClockUiConfig().apply { theme = ClockTheme.PURE_BLACK }
            )
            // Variant 13 pairs PURE_BLACK with LIGHT, unlike the DARK and LIGHT pairs, and appends
            // ClockConfigVariant(6).
            13 -> super.themes = listOf(
                ClockUiConfig().apply { theme = ClockTheme.PURE_BLACK  },
                ClockUiConfig().apply { theme = ClockTheme.LIGHT },
                ClockConfigVariant(6),
            )
            // Both plain entries set FLAT, the same style variant 7 uses, followed by
            // ClockConfigVariant(7).
            14 -> super.themes = listOf(
                ClockUiConfig().apply {
                    theme = ClockTheme.DARK
                    style = ClockStyle.FLAT
                },
                ClockUiConfig().apply {
                    theme = ClockTheme.LIGHT
                    style = ClockStyle.FLAT
                },
                ClockConfigVariant(7),
            )
            15 -> super.themes = listOf(
                ClockUiConfig().apply { theme = ClockTheme.DARK },
                ClockUiConfig().apply { theme = ClockTheme.LIGHT },
                ClockConfigVariant(8),
            )
            16 -> super.themes = listOf(
                ClockUiConfig().apply { theme = ClockTheme.PURE_BLACK }
            )
            // Variant 17 has the same shape as 13, with ClockConfigVariant(9) as its last entry,
            // the highest argument used.
            17 -> super.themes = listOf(
                ClockUiConfig().apply { theme = ClockTheme.PURE_BLACK },
                ClockUiConfig().apply { theme = ClockTheme.LIGHT },
                ClockConfigVariant(9),
            )
            else -> super.themes = listOf(
                ClockUiConfig().apply { theme = ClockTheme.BELROREX_ORANGE },
                ClockUiConfig().apply { theme = ClockTheme.BELROREX_GREEN },
                ClockUiConfig().apply { theme = ClockTheme.BELROREX_BLUE },
            )
        }
    }
}
