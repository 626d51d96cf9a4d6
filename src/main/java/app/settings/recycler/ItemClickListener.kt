package app.settings.recycler

import android.content.Intent
import android.os.Build
import android.view.View

import androidx.appcompat.app.AppCompatActivity

import tech.solviria.clock.android.module.appwidget.AppWidgetGuideUI
import tech.solviria.clock.android.module.lockscreen.LockScreenSettingUI
import tech.solviria.clock.android.module.pro.ProUI
import tech.solviria.clock.android.module.pro.viewmodels.ProViewModel
import tech.solviria.clock.android.module.setting.SettingsKeepAliveUI
import tech.solviria.mdclock_android.R
import utils.AppContextHolder
import utils.AppWidgetEvent
import utils.KeepAliveEvent
import utils.ViewUtils

// ANNOTATED: general tab link click handler
class ItemClickListener(
    val action: Int
) : View.OnClickListener {
    /**
     * Actions 0 to 4 each open one destination. Any other value, not just 5, sends the
     * delete-account email.
     */
    override fun onClick(v: View) {
        when (action) {
            0 -> {
                ViewUtils.trackEvent(KeepAliveEvent)  // ANNOTATED: report keep-alive entry click
                v.context.startActivity(Intent(v.context, SettingsKeepAliveUI::class.java))  // ANNOTATED: open keep-alive settings
            }

            1 -> v.context.startActivity(Intent(v.context, LockScreenSettingUI::class.java))  // ANNOTATED: open lock screen settings
            2 -> {
                ViewUtils.openUrl(v.context, "https://www.instagram.com/example_account/")  // ANNOTATED: launch Instagram profile
                // The flag is written only after the link is opened. Code that reads the banner
                // state must use the same "clicked_ins_banner" key.
                AppContextHolder.preferences()
                    .edit()
                    .putBoolean("clicked_ins_banner", true)
                    .apply()  // ANNOTATED: remember the Instagram banner click
            }

            3 -> {
                ViewUtils.trackEvent(AppWidgetEvent)  // ANNOTATED: analytics for widget guide entry
                v.context.startActivity(
                    Intent(
                        v.context,
                        AppWidgetGuideUI::class.java
                    )
                )  // ANNOTATED: open widget tutorial
            }

            4 -> {
                ViewUtils.openUrl(v.context, "https://beian.miit.gov.cn/")  // ANNOTATED: open ICP filing page
            }

            else -> {  // ANNOTATED: delete account request email
                // The phone falls back to an empty string when the chain yields null, both in the
                // formatted body and in the details block. The system field is empty when the
                // os.version property is absent. The app version is a fixed literal that must
                // match the one on the version card. The cast to AppCompatActivity requires this
                // view to live in one.
                val initialState = ProUI.INITIAL_STATE
                ViewUtils.sendEmail(
                    ViewUtils.getString(R.string.delete_account_email_title),  // ANNOTATED: dialog title for delete request
                    v.context.getString(  // ANNOTATED: build email body with runtime info
                        R.string.delete_account_email_body,
                        (ProViewModel.titleState.value)?.phone ?: ""
                    ) + "\n\n* * * * * *\n" + ((ProViewModel.titleState.value)?.phone ?: "") + "\nDevice: ${Build.MODEL} (${Build.PRODUCT})\nSystem: ${
                        System.getProperty(
                            "os.version"
                        ) ?: ""
                    }、Android ${Build.VERSION.SDK_INT}\nApp: Example App 1.7.1(17)\n",
                    v.context as AppCompatActivity
                )
            }
        }
    }
}
