/*
 * Handles a tap on a keep-alive setting row. The selector given at construction decides which
 * system settings page ViewUtils opens for the owning SettingsKeepAliveUI. The auto-start branch
 * first resolves a RomBrand value from the device and passes it along.
 */
package tech.solviria.clock.android.module.setting

import android.view.View

import tech.solviria.clock.android.module.lockscreen.RomBrand

import utils.ViewUtils

class KeepAliveClickListener(
    val owner: SettingsKeepAliveUI,
    val selector: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Selector 0 opens battery settings, 1 opens the overlay permission page, and any other
        // value opens the brand's auto-start page.
        when (selector) {
            0 -> {
                ViewUtils.openBatterySettings(owner)
            }

            1 -> {
                ViewUtils.openOverlaySettings(owner)
            }

            else -> {
                // HarmonyOS is checked before any brand string, so it takes precedence even when
                // brand() would also match. The brand tests are exact, case-sensitive string
                // matches.
                val romSetting = if (RomBrand.isHarmonyOs()) {
                    RomBrand.HARMONY
                } else if (RomBrand.brand() == "meizu") {
                    RomBrand.MEIZU
                } else if (RomBrand.brand() == "oppo") {
                    RomBrand.OPPO
                } else if (RomBrand.brand() == "vivo") {
                    RomBrand.VIVO
                } else if (RomBrand.brand() == "smartisan") {
                    RomBrand.SMARTISAN
                } else if (RomBrand.brand() == "samsung") {
                    RomBrand.SAMSUNG
                } else if (RomBrand.brand() == "xiaomi") {
                    RomBrand.XIAOMI
                } else if (RomBrand.brand() == "onePlus") {
                    RomBrand.ONE_PLUS
                } else {
                    // Any brand not listed here, such as "huawei" on a device that is not
                    // HarmonyOS, falls through to DEFAULT.
                    RomBrand.DEFAULT
                }
                ViewUtils.openAutoStartSettings(owner, romSetting!!)
            }
        }
    }
}
