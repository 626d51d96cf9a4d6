/*
 * Routes click events from many screens through one listener class. The integer id fixed at
 * construction picks the branch, and owner is cast to the type that branch expects, so each id
 * must be paired with an owner of the matching type or the cast throws ClassCastException when the
 * click arrives. Branches either forward the click, raise a view-model flag, start activities, or
 * show and dismiss dialogs.
 */
package app.clock.ui

import android.content.Intent
import android.net.Uri
import android.text.method.PasswordTransformationMethod
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.clock.grow.ClickHandler
import app.clock.grow.SelectDialogFragment
import app.settings.dialog.SettingsOptionDialog
import app.settings.recycler.ActionViewHolder
import app.settings.recycler.DialogItemViewHolder
import app.settings.recycler.RecommendMeta
import app.settings.recycler.SettingsViewHolder
import app.ui.dialog.ScreensaverTextDialog
import clock.view.PixelClockView
import alnemex.SelectPixelGifDialog
import app.support.openProUi
import tech.solviria.clock.android.module.clock.ClockThemeIndicator
import tech.solviria.clock.android.module.clock.neon.NeonClockView
import tech.solviria.clock.android.module.clock.neon.NeonSelectDialogFragment
import tech.solviria.clock.android.module.lockscreen.SystemOverlayPermissionDialog
import tech.solviria.clock.android.module.setting.DevUI
import utils.AnalyticsEvent
import utils.ProSource
import utils.SettingsEvent
import utils.handleOverlayDialogClosed
import utils.logEvent
import utils.performClickFeedback

internal class ClickDispatcher(
    private val id: Int,
    private val owner: Any?,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (id) {
            // Forwards the click unchanged to an owner that is itself a listener, passing the same
            // View through.
            0 -> (owner as View.OnClickListener).onClick(v)
            // Plays click feedback on the clicked view before raising the indicator view model's
            // indicatorClicked flag; v must not be null here.
            1 -> { v!!.performClickFeedback(); (owner as ClockThemeIndicator).viewModel.indicatorClicked.value = true }
            2 -> openProUi((owner as ActionViewHolder).itemView.context, ProSource.SETTINGS)
            // Opens the item's Play Store page.
            3 -> {
                val meta = owner as RecommendMeta
                // runCatching swallows any failure in the block, such as a device with no app for
                // market: links or a failing log call, so a failed launch ends silently instead of
                // crashing the click.
                runCatching {
                    logEvent(AnalyticsEvent("settings_auto_launch", mapOf("app_name" to meta.analyticsName)))
                    val uri = Uri.parse("market://details?id=${meta.packageName}")
                    // FLAG_ACTIVITY_NEW_TASK lets startActivity succeed even when the view's
                    // context is not an Activity.
                    val intent = Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    v!!.context.startActivity(intent)
                }
            }
            4 -> with((owner as SettingsViewHolder).itemView.context) {
                startActivity(Intent(this, DevUI::class.java))
            }
            5 -> {
                val holder = owner as DialogItemViewHolder
                logEvent(SettingsEvent.OPEN_OPTIONS)
                // The item view's context is cast to AppCompatActivity to reach its fragment
                // manager, so this holder must be shown inside one.
                SettingsOptionDialog().open((holder.itemView.context as AppCompatActivity).supportFragmentManager, true)
            }

            10 -> (owner as SelectDialogFragment).dismiss()
            11 -> {
                val view = owner as PixelClockView
                // Builds the GIF picker with two helpers bound to the same clock view and id 2,
                // and shows it with the dialog's simple class name as its fragment tag.
                SelectPixelGifDialog(
                    ClockListClickListener(view, 2),
                    ClickHandler(2, view),
                ).show((view.context as AppCompatActivity).supportFragmentManager, SelectPixelGifDialog::class.simpleName)
            }
            12 -> (owner as SelectPixelGifDialog).dismiss()
            13 -> (owner as ScreensaverTextDialog).closeDialog()
            // Moves the neon character only while its object is active; otherwise the click does
            // nothing.
            14 -> (owner as NeonClockView).let { neon -> if (neon.objectActive) neon.setCharacterPosition(false, true) }
            15 -> (owner as NeonSelectDialogFragment).dismiss()
            16 -> (owner as SelectDialogFragment).dismiss()
            17 -> (owner as SystemOverlayPermissionDialog).let {
                // The dialog is dismissed first, then the hosting activity, if still attached, is
                // told that the overlay dialog closed; a detached fragment skips that call.
                it.dismiss()
                it.activity?.handleOverlayDialogClosed()
            }
            // Ids 6 to 9 were copies of Material's own click handlers; they are in
            // LibraryClickDispatcher.
            else -> (owner as SettingsOptionDialog).dismiss()
        }
    }
}
