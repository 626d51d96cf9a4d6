/*
 * Decides which per-face preference keys the settings popup lists and which string resource titles
 * each key.
 */
package catalog

import app.settings.ClockSettings
import app.settings.PrefKey
import tech.solviria.clock.android.models.ClockType
import tech.solviria.mdclock_android.R
import utils.ViewUtils

/** The per-face options listed under the settings popup's common switches. */
object SettingCatalog {

    /**
     * The result depends only on type. Faces without a branch, such as NEON, get an empty list,
     * and FLIP lists its seconds, unit and card switches in that order.
     */
    fun getSettingListByClockType(type: ClockType, inApp: Boolean): List<PrefKey> = when (type) {
        ClockType.FLIP -> listOf(
            ClockSettings.displayValvaRexSec,
            ClockSettings.displayValvaRexUnit,
            ClockSettings.displayValvaRexCard,
        )
        ClockType.GROW -> listOf(ClockSettings.displayGrowClockSec)
        ClockType.SLIM -> listOf(ClockSettings.displaySlimClockSec)
        ClockType.AIRPLANE -> listOf(ClockSettings.displayAirplaneClockSec)
        ClockType.BELROREX -> listOf(ClockSettings.displayBelrorexClockSec)
        ClockType.NIXIE -> listOf(ClockSettings.displayNixieClockSec, ClockSettings.nixieFlashEffectEnabled)
        ClockType.SCREENSAVER -> listOf(ClockSettings.dvdCustomText, ClockSettings.dvdLarge)
        else -> emptyList()
    }

    /**
     * Any key without its own branch, including every seconds switch such as displayGrowClockSec,
     * gets the show-seconds title. A new key that is not a seconds switch therefore needs a branch
     * here.
     */
    fun getTitle(item: PrefKey): String = ViewUtils.getString(
        when (item) {
            ClockSettings.displayValvaRexUnit -> R.string.setting_show_unit
            ClockSettings.displayValvaRexCard -> R.string.setting_show_card
            ClockSettings.nixieFlashEffectEnabled -> R.string.setting_nixie_flash
            ClockSettings.dvdCustomText -> R.string.setting_dvd_text
            ClockSettings.dvdLarge -> R.string.setting_dvd_large
            else -> R.string.setting_show_seconds
        }
    )
}
