/*
 * Implements the concrete purchase screen on top of ProBaseUI. initViews hides the resume button
 * and tracks sign-in from titleState, which also shows or hides sign-out. It also posts billing
 * toast messages. A purchase tap does nothing for a pro user, opens the payment-channel dialog for
 * a signed-in user and opens login otherwise. Sign-out signs out of billing and clears the
 * privacy-consent preferences.
 */
package tech.solviria.clock.android.module.pro

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.lifecycle.asLiveData
import app.billing.PaidChannelDialogFragment
import androidx.lifecycle.Observer
import tech.solviria.clock.android.module.PrivacyConsent
import tech.solviria.clock.android.module.login.LoginUI
import utils.AnalyticsEvent
import utils.ViewUtils

class ProUI : ProBaseUI() {

    companion object {
        const val INITIAL_STATE = 0
    }

    /**
     * True while a user is signed in; stays false until the first emission, so an early tap opens
     * login.
     */
    var hasUser = false
    /**
     * Holds the dialog most recently shown; each purchase tap replaces it.
     */
    var paidProDialog: PaidChannelDialogFragment? = null

    override fun initViews() {
        super.initViews()
        val binding = binding

        (binding.resumePro as TextView).visibility = View.GONE

        viewModel.titleState.observe(this, Observer { user ->
                hasUser = user != null
                (binding.signout as TextView).visibility = if (user == null) View.GONE else View.VISIBLE
        })

        // The unregister view gets an empty listener, so tapping it has no effect.
        val listener = View.OnClickListener { }

        (binding.unregister as TextView).setOnClickListener(listener)

        // Clears the billing client's loading flag each time the screen is set up.
        viewModel.getBillingModel().client.setLoading(false)

        // Purchase results and failures are told here.
        viewModel.getBillingModel().toastMessages.asLiveData().observe(this) { ViewUtils.showToast(getString(it)) }
    }

    override fun onPaidProClick() {

        // Only a true value stops the tap; a null value from no emission yet lets it continue.
        if (viewModel.isProLive.value == true){
            return
        }
        if (hasUser) {
            // toMutableMap makes a new map, so adding product and status leaves pageSource's
            // params untouched.
            val params = pageSource.getTrackingParams().toMutableMap()
            params["product"] = "tech.solviria.mdclock_android.domestic.pro"
            params["status"] = "off"

            val event = AnalyticsEvent("purchase_button_tap",params)
            ViewUtils.logEvent(event)
            paidProDialog = PaidChannelDialogFragment().also {
                it.show(supportFragmentManager, "paid-pro-dialog")
            }
        } else {
            startActivity(Intent(this, LoginUI::class.java))
        }
    }

    /**
     * Once the user flow emits null, the titleState observer sets hasUser to false and hides
     * sign-out.
     */
    override fun onSignOutClick() {
        viewModel.getBillingModel().signOut()
        PrivacyConsent.prefs.edit().clear().apply()
    }
}
