/*
 * Handles taps on two settings rows, chosen by the action code given at construction. Action 0
 * logs a feedback event and opens an email whose body lists device details, the user's phone value
 * and the app version. Any other code logs a share event and opens the system chooser for a
 * plain-text share message. Both read strings through ViewUtils and start from the tapped view's
 * context.
 */
package app.settings.recycler

import android.content.Intent
import android.os.Build
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import tech.solviria.clock.android.module.pro.viewmodels.ProViewModel
import tech.solviria.mdclock_android.R
import utils.FeedbackEvents
import utils.ShareEvents
import utils.ViewUtils

class MenuClickListener(
    private val owner: SettingsAdapter<*>,
    private val action: Int,
) : View.OnClickListener {
    override fun onClick(v: View) {
        // Only 0 is special-cased; every other code, not just 1, shares the app.
        when (action) {
            0 -> {
                owner.apply {
                    ViewUtils.trackEvent(FeedbackEvents.CLICK_EVENT)
                    // The view's context must itself be an AppCompatActivity, or this cast throws
                    // ClassCastException.
                    ViewUtils.sendEmail(
                        ViewUtils.getString(R.string.feedback_email_title),
                        (
                            "\n* * * * * *" +
                                "\nDevice: ${Build.DEVICE}" +
                                "\nUID: " +
                                (
                                    ProViewModel.titleState.value
                                        ?.phone ?: ""
                                ) +
                                "\nModel (and Product): ${Build.MODEL} (${Build.PRODUCT})" +
                                "\nSystem: " +
                                (
                                    System.getProperty("os.version") ?: "(${Build.VERSION.INCREMENTAL})"
                                ) +
                                "\nAPI Level: ${Build.VERSION.SDK_INT}" +
                                "\nApp: MD Clock ${v.context.getString(R.string.app_current_version, "1.7.1") + "(17)"}\n"
                        ).trimIndent(),
                        v.context as AppCompatActivity,
                    )
                }
            }

            else -> {
                owner.apply {
                    ViewUtils.trackEvent(ShareEvents.CLICK_EVENT)
                    with(v.context) {
                        // createChooser makes the user pick a target app each time instead of
                        // using a default.
                        startActivity(
                            Intent.createChooser(
                                Intent(Intent.ACTION_SEND).apply {
                                    putExtra(
                                        Intent.EXTRA_TEXT,
                                        ViewUtils.getString(R.string.share_message) +
                                            "https://a.app.qq.com/o/simple.jsp?pkgname=tech.solviria.mdclock_android.domestic",
                                    )
                                    // Sets the MIME type so only apps that accept plain text
                                    // appear in the chooser.
                                    type = "text/plain"
                                },
                                ViewUtils.getString(
                                    R.string.show_to_friends,
                                ),
                            ),
                        )
                    }
                }
            }
        }
    }
}
