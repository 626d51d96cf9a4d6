/*
 * Runs sign-up, sign-in, the membership re-check, payment and sign-out against the account server
 * that the StandInServer rule starts for each test. Every test gets the shared billing model
 * through connected(). It drives the model directly or through the Pro and sign-in screens, and
 * polls with waitFor, which idles the main looper until its condition holds or 20 s pass. The
 * server's own endpoints create users, hand out codes and grant membership. The first two tests
 * sign out at their end, so the next test starts without a user.
 */
package tech.solviria.clock.android.module.billing

import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import tech.solviria.clock.android.MDClockApp
import tech.solviria.clock.android.module.appwidget.WidgetHost
import tech.solviria.clock.android.module.appwidget.neon.NeonClockSmallAppWidget
import tech.solviria.clock.android.module.billing.StandInServer.Companion.waitFor
import tech.solviria.clock.android.module.database.model.User
import tech.solviria.clock.android.module.pro.viewmodels.ProViewModel
import tech.solviria.clock.android.module.pro.ProUI
import tech.solviria.clock.android.module.pro.PaidChannel
import tech.solviria.clock.android.module.login.LoginUI
import android.widget.TextView
import org.robolectric.Robolectric
import tech.solviria.mdclock_android.R

/** Sign-up, sign-in, membership re-check and sign-out against the stand-in account server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MDClockApp::class)
class AccountFlowTest {
    @get:Rule
    val server = StandInServer()

    companion object {
        // Kept in the companion so connect runs only on the first connected() call while the flag
        // stays set.
        var started = false
    }

    private fun connected() = ProViewModel.getBillingModel().also { if (!started) { started = true; it.connect() } }

    @Test
    fun proPageSendsAGuestToSignInAndAPaymentEndsUnpaid() {
        val repo = connected()
        val page = Robolectric.buildActivity(ProUI::class.java).setup().get()
        val button = page.requireViewById<TextView>(R.id.paidPro)
        // A guest is shown a sign-in prompt instead of a price.
        waitFor("login prompt") { button.text == "Sign in to upgrade" }
        button.performClick()
        // nextStartedActivity pops the intent that the click started.
        assertEquals(LoginUI::class.java.name, shadowOf(page).nextStartedActivity.component!!.className)

        // The user is created on the server side; only the sign-in goes through the model.
        server.signUp("13800000002", "secret2")
        repo.signIn("13800000002", "secret2")
        waitFor("price offer") { button.text == "Lifetime Pro for ¥18.00" }

        repo.purchase(page, PaidChannel.TENPAY)
        waitFor("wechat failure toast") { ShadowToast.getTextOfLatestToast() == "WeChat Pay is not supported on this device" }
        repo.purchase(page, PaidChannel.ALIPAY)
        // Waits for any toast other than the WeChat one, because the test does not fix the text of
        // the Alipay outcome.
        waitFor("alipay ends") { ShadowToast.getTextOfLatestToast() != "WeChat Pay is not supported on this device" }
        println("ALIPAY TOAST: " + ShadowToast.getTextOfLatestToast())
        // The server has granted nothing, so the payment attempts leave the user unpaid.
        assertFalse(repo.peekIsPro())
        repo.signOut()
        // The sign-out has finished when the user flow's cache holds no user.
        waitFor("signed out") { repo.proStatusModel.userFlow.replayCache.firstOrNull() == null }
    }

    @Test
    fun signInScreenChecksItsFieldsAndSignsIn() {
        val repo = connected()
        server.signUp("13800000003", "secret3")
        val login = Robolectric.buildActivity(LoginUI::class.java).setup().get()
        val b = login.binding
        // This seven-digit phone number is rejected later with the tips view.
        b.phoneInput.setText("1380000")
        b.passwordInput.setText("secret3")
        b.submitButton.performClick()
        assertEquals("Please agree to the terms and the privacy policy first", ShadowToast.getTextOfLatestToast())
        b.policyCheckbox.isChecked = true
        b.submitButton.performClick()
        // The terms are now agreed, so the short phone number shows the tips view.
        assertEquals(android.view.View.VISIBLE, b.tipsView.visibility)
        b.phoneInput.setText("13800000003")
        // Changing the text hides the tips without another click.
        assertEquals(android.view.View.GONE, b.tipsView.visibility)
        b.passwordInput.setText("short")
        b.submitButton.performClick()
        // A five-character password falls below the range of 6 to 30.
        assertEquals("The password must have 6 to 30 characters", ShadowToast.getTextOfLatestToast())
        b.passwordInput.setText("secret3")
        b.submitButton.performClick()
        waitFor("screen closes after sign-in") { login.isFinishing }
        assertEquals("13800000003", (repo.proStatusModel.userFlow.replayCache.firstOrNull() as User?)?.phone)
        repo.signOut()
        waitFor("signed out") { repo.proStatusModel.userFlow.replayCache.firstOrNull() == null }
    }

    @Test
    fun signUpSignInProAndSignOut() {
        // with a face widget on the home screen, redrawn on each membership change
        WidgetHost.setUp()
        // A neon widget is added first, so each membership change also goes through a widget
        // redraw.
        WidgetHost.add(NeonClockSmallAppWidget::class.java)
        val repo = connected()
        val model = repo.proStatusModel
        // Both lambdas read the flow's latest cached value, which is null until the flow has
        // emitted.
        val user = { model.userFlow.replayCache.firstOrNull() as User? }
        val isPro = { model.proStatusFlow.replayCache.firstOrNull() }
        waitFor("product price") { repo.client.productPrice.value != null }
        assertEquals("¥18.00", repo.client.productPrice.value!!.price)
        waitFor("first pro state") { isPro() != null }
        assertFalse(repo.peekIsPro())

        repo.sendCode("13800000001")
        // Polls the server's test/code endpoint until the code for this phone shows in its JSON.
        waitFor("code") { server.call("GET", "test/code?phone=13800000001").contains("\"code\": \"") }
        val code = server.code("13800000001")
        repo.signUp("13800000001", code, "secret1")
        waitFor("signed-up user") { user()?.phone == "13800000001" }
        repo.signOut()
        waitFor("signed out") { user() == null }

        repo.signIn("13800000001", "wrong-password")
        waitFor("error toast") { ShadowToast.getTextOfLatestToast() == "Wrong phone number or password" }
        assertEquals(null, user())

        repo.signIn("13800000001", "secret1")
        waitFor("signed-in user") { user() != null }
        // The sleep and the idle let the sign-in's re-checks finish before the membership is
        // checked.
        Thread.sleep(500); shadowOf(Looper.getMainLooper()).idle()
        assertFalse("the server says no membership is paid", repo.peekIsPro())

        server.grant("13800000001")
        // The grant happens only on the server, so this re-check is what brings the change to the
        // app.
        repo.client.refreshPurchases(false)
        waitFor("pro after the re-check") { isPro() == true }
        assertTrue(repo.peekIsPro())

        repo.signOut()
        waitFor("pro gone with the user") { user() == null && isPro() == false }

        // Once the server process is destroyed, the sign-in's request fails and the app shows its
        // generic failure toast.
        server.stop()
        repo.signIn("13800000001", "secret1")
        waitFor("failure toast while the server is down") { ShadowToast.getTextOfLatestToast() == "Could not sign in" }
    }
}
