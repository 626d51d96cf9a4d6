/*
 * Sets up the shared screen for login. The verification code and repeat password fields are
 * hidden, since the login branch of onClick never reads them, and submit reads login.
 */
package tech.solviria.clock.android.module.login

import android.view.View

import tech.solviria.mdclock_android.R
import utils.ViewUtils

class LoginUI : LoginBaseUI() {

    override fun initViews() {
        super.initViews()

        binding.verifyCodeContainer.visibility = View.GONE
        binding.repeatPasswordContainer.visibility = View.GONE
        binding.submitButton.text = ViewUtils.getString(R.string.login)
    }

    override val loginState: LoginState
        get() = LoginState.LOGIN
}
