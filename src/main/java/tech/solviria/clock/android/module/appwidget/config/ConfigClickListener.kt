/*
 * Handles clicks on the widget configuration screen, and the kind passed at construction picks one
 * fixed action: a picker dialog, hiding the keyboard, or opening system settings for the device's
 * ROM. Each picker is fed by a ConfigSupplier and reports back through a ThemeSelectionHandler,
 * both bound to the same configureUi, so the supplier and handler kinds are paired per dialog
 * here. Dialogs are shown on configureUi's support fragment manager, tagged by their class's
 * simple name.
 */
package tech.solviria.clock.android.module.appwidget.config

import android.view.View
import alnemex.SelectPixelGifDialog
import tech.solviria.clock.android.module.clock.pixel.gif.GifMeta
import app.clock.grow.SelectDialogFragment
import tech.solviria.clock.android.module.clock.neon.NeonSelectDialogFragment
import tech.solviria.clock.android.module.lockscreen.RomBrand
import utils.ViewUtils

class ConfigClickListener(
    val configureUi: ClockWidgetConfigureUI,
    val kind: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                // The supplier is wrapped in a lambda, so a new kind-2 ConfigSupplier is created
                // and queried each time the dialog asks, and its result is cast to a nullable
                // GifMeta.
                SelectPixelGifDialog(
                    { ConfigSupplier(configureUi, 2)() as GifMeta? },
                    { ThemeSelectionHandler(configureUi, 5)(it) }
                ).show(
                    configureUi.supportFragmentManager,
                    SelectPixelGifDialog::class.simpleName
                )
            }

            1 -> {
                ViewUtils.hideKeyboard(configureUi)
            }

            2 -> {
                ViewUtils.openSettings(
                    configureUi,
                    when {
                        // Harmony is tested before any brand string, so a Harmony device maps to
                        // HARMONY whatever brand it reports; the brand comparisons are exact and
                        // case-sensitive, and anything unmatched gets DEFAULT.
                        RomBrand.isHarmony() -> RomBrand.HARMONY
                        RomBrand.brand() == "meizu" -> RomBrand.MEIZU
                        RomBrand.brand() == "oppo" -> RomBrand.OPPO
                        RomBrand.brand() == "vivo" -> RomBrand.VIVO
                        RomBrand.brand() == "smartisan" -> RomBrand.SMARTISAN
                        RomBrand.brand() == "samsung" -> RomBrand.SAMSUNG
                        RomBrand.brand() == "xiaomi" -> RomBrand.XIAOMI
                        RomBrand.brand() == "onePlus" -> RomBrand.ONEPLUS
                        else -> RomBrand.DEFAULT
                    }
                )
            }

            3 -> {
                NeonSelectDialogFragment(
                    ConfigSupplier(configureUi, 3),
                    ThemeSelectionHandler(configureUi, 6)
                ).show(
                    configureUi.supportFragmentManager,
                    NeonSelectDialogFragment::class.simpleName
                )
            }

            else -> {
                // Every kind not listed above, including negative values, lands here.
                SelectDialogFragment(
                    ConfigSupplier(configureUi, 1),
                    ThemeSelectionHandler(configureUi, 4)
                ).show(
                    configureUi.supportFragmentManager,
                    SelectDialogFragment::class.simpleName
                )
            }
        }
    }
}
