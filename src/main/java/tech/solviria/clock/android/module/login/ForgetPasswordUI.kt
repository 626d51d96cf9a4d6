/*
 * Sets up the shared login screen for password reset. Submit reads reset_password and the
 * back-to-login link is shown. The register link, forget-password link and policy checkbox and
 * text are hidden, because the base onClick does not check the policy for this state.
 */
package tech.solviria.clock.android.module.login

import android.view.View

import tech.solviria.mdclock_android.R
import utils.ViewUtils

class ForgetPasswordUI : LoginBaseUI() {
    override val loginState: LoginState
        get() = LoginState.FORGET_PASSWORD

    override fun initViews() {
        super.initViews()

        binding.submitButton.text = ViewUtils.getString(R.string.reset_password)

        binding.loginView.visibility = View.VISIBLE
        binding.registerNowView.visibility = View.GONE
        binding.forgetPassword.visibility = View.GONE
        binding.policyCheckbox.visibility = View.GONE
        binding.tvPolicy.visibility = View.GONE

    }
}
