/*
 * Dispatches a click to one of eleven actions chosen by the integer kind: kinds 0 through 9, plus
 * a catch-all branch for every other value. first and second are untyped, and each branch casts
 * them to the pair of types it expects. Whoever builds the handler must therefore pair kind with
 * matching arguments, or the click fails with ClassCastException. Selection branches pass the
 * resolved item to the adapter's onSelect, and kinds 1, 5 and 7 then close its panel. Kinds 2 and
 * 4 persist values through ClockSettings.
 */
package app.clock.ui

import android.content.Context
import android.view.View

import androidx.appcompat.widget.AppCompatEditText
import tech.solviria.mdclock_android.databinding.LayoutScreensaverCustomTextDialogBinding

import tech.solviria.mdclock_android.databinding.LayoutClockIfanrFrameBinding
import app.ui.dialog.ScreensaverTextDialog
import app.support.openProUi
import app.clock.ui.AnyClockItemDelegate as ClockItemDelegate
import app.toggle.IfanrClockView
import app.clock.grow.GrowMetas
import app.clock.ui.AnySelectionAdapter as SelectionAdapter
import app.settings.ClockSettings
import app.skin.ClockSkin
import utils.AnalyticsEvent
import utils.ProSource
import utils.clickFeedback
import utils.logEvent
import utils.openLink
import viewmodel.ClockViewModel

import tech.solviria.clock.android.data.model.AirplaneSplashImage
import tech.solviria.clock.android.models.ClockTheme
import tech.solviria.clock.android.module.clock.airplane.AirplaneImageViewerUI
import tech.solviria.clock.android.module.clock.grow.GrowMeta
import tech.solviria.clock.android.module.clock.ifanr.IfanrPowerOffScreenLayout
import tech.solviria.clock.android.module.clock.neon.NeonMeta
import tech.solviria.clock.android.module.clock.pixel.gif.GifMeta
import tech.solviria.clock.android.module.pro.PaidChannel
import tech.solviria.clock.android.module.pro.viewmodels.ProViewModel

/**
 * Click listener whose action is chosen by [kind]; [first] and [second] hold the
 * values that action works on.
 */
class ClickHandler(
    private val first: Any,
    private val kind: Int,
    private val second: Any,
) : View.OnClickListener {

    /**
     * view is nullable; only kind 9 reads it, through !!, so that branch needs a non-null view.
     */
    override fun onClick(view: View?) {
        when (kind) {
            0 -> {
                // Purchase banner: log the tap and open the pro UI for this clock
                val clockView = first as BaseClockView
                val context = second as Context
                // The same type value is the event parameter and is also embedded in the pro
                // source; a value "retro" gives "clock_retro_banner".
                val clock = clockView.type.value
                logEvent(AnalyticsEvent("clock_purchase_banner_tapped", mapOf("clock" to clock)))
                openProUi(
                    context,
                    ProSource("clock_" + clockView.type.value + "_banner"),
                )
            }
            1 -> {
                // Grow badge: RANDOM picks any other badge, then log and close
                val selection = first as GrowMeta
                val adapter = second as SelectionAdapter
                val chosen = if (selection == GrowMeta.RANDOM) {
                    // Drops the first declared entry before picking at random; randomOrNull yields
                    // null only when nothing remains, and then GrowMetas.fallback is used.
                    GrowMeta.entries.drop(1).randomOrNull() ?: GrowMetas.fallback
                } else {
                    selection
                }
                adapter.onSelect(chosen)
                // Normalises the enum name for logging, so a name "GOLD_STAR" is logged as
                // "goldstar".
                val scene = chosen.name.lowercase().replace("_", "")
                logEvent(AnalyticsEvent("grow_select_badge", mapOf("badge" to scene)))
                adapter.panel().close()
            }
            2 -> {
                // Toggle the power-off screen and store the new state
                val vb = first as LayoutClockIfanrFrameBinding
                val clockView = second as IfanrClockView
                clickFeedback(vb.switchBtn)
                // The current state comes from settings scoped to this clock view, not from the
                // layout.
                val prevOn = ClockSettings.getBoolean(ClockSettings.screenPowerOn, clockView.settingsScope)
                val powerOffScreen: IfanrPowerOffScreenLayout = vb.powerOffScreen
                // The old value decides the direction: a stored true animates the screen off, and
                // false animates it on.
                if (prevOn) {
                    powerOffScreen.switchOff(true)
                } else {
                    powerOffScreen.switchOn(true)
                }
                // The inverted value is applied to the view first and then stored, so the next
                // click reads this new state.
                val on = !prevOn
                clockView.applyPowerState(on)
                ClockSettings.setBoolean(ClockSettings.screenPowerOn, on, clockView.settingsScope)
            }
            3 -> {
                // Gif overlay selection
                val adapter = first as SelectionAdapter
                val meta = second as GifMeta
                adapter.onSelect(meta)
            }
            4 -> {
                // Save the entered text, or the default when empty, and close the dialog
                val binding = first as LayoutScreensaverCustomTextDialogBinding
                val dialog = second as ScreensaverTextDialog
                // Null text and empty text both fall back to DEFAULT; any other text is stored as
                // typed, including whitespace only.
                val text = binding.etText.text?.takeIf { it.isNotEmpty() }?.toString() ?: DEFAULT
                ClockSettings.setString(ClockSettings.screensaverText, text, false)
                // The dialog closes only after the string has been written.
                dialog.closeDialog()
            }
            5 -> {
                // Theme selection
                val adapter = first as SelectionAdapter
                val theme = second as ClockTheme
                adapter.onSelect(theme)
                // Unlike kinds 3 and 8, theme selection also closes the panel.
                adapter.panel().close()
            }
            6 -> {
                // AirplaneImageViewerUI: open splash image link
                val ui = first as AirplaneImageViewerUI
                val img = second as AirplaneSplashImage
                openLink(ui, img.openLink)
            }
            7 -> {
                // Neon selection: RANDOM resolves to one of the other entries
                val selected = first as NeonMeta
                val adapter = second as SelectionAdapter
                val max = if (selected == NeonMeta.RANDOM) {
                    // Removes RANDOM from a mutable copy, so the shared entries list is left
                    // untouched.
                    val entries = NeonMeta.entries.toMutableList()
                    entries.remove(NeonMeta.RANDOM)
                    entries.random()
                } else {
                    selected
                }
                // Despite its name, max holds the resolved selection, either the tapped entry or
                // the random pick.
                adapter.onSelect(max)
                adapter.panel().close()
            }
            8 -> {
                // Clock skin selection
                val adapter = first as SelectionAdapter
                val skin = second as ClockSkin
                adapter.onSelect(skin)
            }
            9 -> {
                // Clock row tap: log and select the clock; the main screen then shows it over the
                // picker
                val skin = first as ClockSkin
                val delegate = second as ClockItemDelegate
                // Needs the clicked view, so this handler must not be invoked with null here.
                clickFeedback(view!!)
                logEvent(AnalyticsEvent("select_clock", mapOf("clock" to skin.type.value)))
                (delegate.viewModel as ClockViewModel).selectedSkin.value = skin
            }
            else -> {
                // Paid channel tap
                val delegate = first as ClockItemDelegate
                val item = second as PaidChannel
                // The delegate must hold the pro view model.
                delegate.viewModel as ProViewModel
                // Updates the selection held on the ProViewModel companion, not on the delegate's
                // instance.
                ProViewModel.selectedChannel.update(item)
            }
        }
    }

    companion object {
        /**
         * Stored by kind 4 as the screensaver text when the field is left empty.
         */
        private const val DEFAULT = "Nimbus"
    }
}
