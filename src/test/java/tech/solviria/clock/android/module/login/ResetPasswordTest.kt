/*
 * Tests the password reset flow against the StandInServer rule. An account is signed up on the
 * server, then the user goes from the Pro page to sign-in, on to the reset screen and back. The
 * same LoginUI instance is used after the reset screen closes, so the later sign-in attempts run
 * on the screen the user returns to. The old password must be refused there and the new one
 * accepted.
 */
package tech.solviria.clock.android.module.login

import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import tech.solviria.clock.android.module.billing.FromTheStart
import tech.solviria.clock.android.module.billing.FromTheStart.next
import tech.solviria.clock.android.module.billing.FromTheStart.user
import tech.solviria.clock.android.module.billing.StandInServer
import tech.solviria.clock.android.module.billing.StandInServer.Companion.waitFor

/** A user who forgot the password resets it from the sign-in screen; only the new one signs in. */
@RunWith(RobolectricTestRunner::class)
class ResetPasswordTest {
    /**
     * The rule wraps each test, and signUp and code reach the server it runs.
     */
    @get:Rule
    val server = StandInServer()

    @Test
    fun aForgottenPasswordIsResetAndOnlyTheNewOneSignsIn() {
        server.signUp("13900000002", "oldpass1")
        val pro = FromTheStart.proPage(FromTheStart.mainUi().get())
        waitFor("login prompt") { pro.binding.paidPro.text == "Sign in to upgrade" }
        pro.binding.paidPro.performClick()
        val login = next(pro, LoginUI::class.java)
        login.binding.forgetPassword.performClick()
        val reset = next(login, ForgetPasswordUI::class.java)
        val b = reset.binding
        // The reset screen hides the terms checkbox that sign-in and sign-up require.
        assertEquals(View.GONE, b.policyCheckbox.visibility)
        b.phoneInput.setText("13900000002")
        b.sendVerifyCode.performClick()
        waitFor("code sent") { ShadowToast.getTextOfLatestToast() == "Verification code sent" }
        // code returns the verification code the server issued for that phone number.
        b.verifyCodeInput.setText(server.code("13900000002"))
        b.passwordInput.setText("newpass1")
        b.repeatPasswordInput.setText("newpass1")
        b.submitButton.performClick()
        waitFor("reset") { ShadowToast.getTextOfLatestToast() == "Password reset" }
        b.loginView.performClick()
        // Tapping back to sign-in finishes the reset screen at once.
        assertTrue(reset.isFinishing)

        val l = login.binding
        l.policyCheckbox.isChecked = true
        l.phoneInput.setText("13900000002")
        l.passwordInput.setText("oldpass1")
        l.submitButton.performClick()
        waitFor("old password refused") { ShadowToast.getTextOfLatestToast() == "Wrong phone number or password" }
        // A refused sign-in leaves no user signed in.
        assertEquals(null, user())
        l.passwordInput.setText("newpass1")
        l.submitButton.performClick()
        waitFor("signed in with the new password") { login.isFinishing }
        assertEquals("13900000002", user()?.phone)
        waitFor("the Pro page shows the user") { pro.binding.signout.visibility == View.VISIBLE }
    }
}
