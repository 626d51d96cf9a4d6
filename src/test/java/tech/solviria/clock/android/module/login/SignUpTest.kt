/*
 * Walks a new user through sign-up from the Pro page against the StandInServer rule. It covers the
 * phone-number check, the 60-second code countdown and the form's checks in their order. It then
 * covers the sign-up that closes both screens, and signing out. The countdown runs on main-looper
 * time, so the test skips over a minute without waiting in real time.
 */
package tech.solviria.clock.android.module.login

import android.view.View
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import tech.solviria.clock.android.module.billing.FromTheStart
import tech.solviria.clock.android.module.billing.FromTheStart.next
import tech.solviria.clock.android.module.billing.FromTheStart.user
import tech.solviria.clock.android.module.billing.StandInServer
import tech.solviria.clock.android.module.billing.StandInServer.Companion.waitFor

/** A new user signs up from the Pro page (code, countdown, form checks) and signs out there. */
@RunWith(RobolectricTestRunner::class)
class SignUpTest {
    @get:Rule
    val server = StandInServer()

    @Test
    fun aNewUserSignsUpWithASentCodeFromTheProPageAndSignsOut() {
        val pro = FromTheStart.proPage(FromTheStart.mainUi().get())
        waitFor("login prompt") { pro.binding.paidPro.text == "Sign in to upgrade" }
        pro.binding.paidPro.performClick()
        val login = next(pro, LoginUI::class.java)
        login.binding.registerNowView.performClick()
        val register = next(login, RegisterUI::class.java)
        val b = register.binding

        // Seven digits is too short: the error view shows and the send button stays enabled, so no
        // countdown has started.
        b.phoneInput.setText("1390000")
        b.sendVerifyCode.performClick()
        // Runs the tasks posted so far without moving the clock forward.
        ShadowLooper.idleMainLooper()
        assertTrue("a short number is flagged and no countdown starts", b.errorView.visibility == View.VISIBLE && b.sendVerifyCode.isEnabled)
        b.phoneInput.setText("13900000001")
        b.sendVerifyCode.performClick()
        waitFor("code sent") { ShadowToast.getTextOfLatestToast() == "Verification code sent" }
        assertFalse(b.sendVerifyCode.isEnabled)
        // The button shows the seconds left with an s suffix, starting at 60.
        assertEquals("60s", b.sendVerifyCode.text.toString())
        // After 30 s of looper time the label is read as a number; the range 29 to 31 allows for
        // which side of a one-second tick the check lands on.
        ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS)
        assertTrue("counting down: ${b.sendVerifyCode.text}", b.sendVerifyCode.text.toString().removeSuffix("s").toInt() in 29..31)
        assertFalse(b.sendVerifyCode.isEnabled)
        // 30 + 31 = 61 s in all, past the 60 s countdown, so the button is back to its first
        // state.
        ShadowLooper.idleMainLooper(31, TimeUnit.SECONDS)
        assertTrue(b.sendVerifyCode.isEnabled)
        assertEquals("Send code", b.sendVerifyCode.text.toString())

        b.passwordInput.setText("secret1")
        b.repeatPasswordInput.setText("secret1")
        // The terms are checked first: with the box unticked this toast appears even though the
        // code is still empty.
        b.submitButton.performClick()
        assertEquals("Please agree to the terms and the privacy policy first", ShadowToast.getTextOfLatestToast())
        b.policyCheckbox.isChecked = true
        b.submitButton.performClick()
        // With the terms accepted, the empty code is the next problem reported.
        assertEquals("Enter the verification code", ShadowToast.getTextOfLatestToast())
        b.verifyCodeInput.setText(server.code("13900000001"))
        b.repeatPasswordInput.setText("secret2")
        // A mismatched repeat password is caught once the code is filled in.
        b.submitButton.performClick()
        assertEquals("The two passwords differ", ShadowToast.getTextOfLatestToast())
        b.repeatPasswordInput.setText("secret1")
        b.submitButton.performClick()
        // A successful sign-up finishes both the register screen and the sign-in screen.
        waitFor("sign-up closes both screens") { register.isFinishing && login.isFinishing }
        assertEquals("13900000001", user()?.phone)

        waitFor("the Pro page shows the user and the price") {
            // Once the user is signed in, the Pro page shows sign-out and the purchase button
            // shows the price.
            pro.binding.signout.visibility == View.VISIBLE && pro.binding.paidPro.text == "Lifetime Pro for ¥18.00"
        }
        pro.binding.signout.performClick()
        // Sign-out clears the user and hides the sign-out view.
        waitFor("signed out") { user() == null && pro.binding.signout.visibility == View.GONE }
        waitFor("login prompt again") { pro.binding.paidPro.text == "Sign in to upgrade" }
        assertEquals("Signed out", ShadowToast.getTextOfLatestToast())
    }
}
