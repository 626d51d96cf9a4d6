/*
 * Sets up the shared screen for registration. Submit reads register and the back-to-login link is
 * shown, while the register and forget-password links are hidden. The code, repeat password and
 * policy fields stay visible.
 */
package tech.solviria.clock.android.module.login

import android.view.View

import tech.solviria.mdclock_android.R
import utils.ViewUtils

class RegisterUI : LoginBaseUI() {

    override fun initViews() {
        super.initViews()

        binding.submitButton.text = ViewUtils.getString(R.string.register)
        binding.loginView.visibility = View.VISIBLE
        binding.registerNowView.visibility = View.GONE
        binding.forgetPassword.visibility = View.GONE
    }

    override val loginState: LoginState
        get() = LoginState.REGISTER
}
