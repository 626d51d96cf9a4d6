/*
 * Opens the Pro page with a widget-tap intent for a signed-in user and pays with WeChat twice:
 * once before server.grant and once after. payWithWeChat counts request lines in the server log,
 * feeds the entry activity a paid answer and waits for one more confirm and a fresh membership
 * check. The first payment leaves the user unpaid. After the grant, the user turns Pro, the paid
 * hint goes, and neither the buy button nor a widget tap opens anything. Sign-out brings the
 * unpaid state back.
 */
package tech.solviria.clock.android.module.pro

import android.content.Intent
import android.os.Looper
import android.view.View
import app.billing.PaidChannelDialogFragment
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelpay.PayResp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import tech.solviria.clock.android.module.billing.FromTheStart
import tech.solviria.clock.android.module.billing.FromTheStart.next
import tech.solviria.clock.android.module.billing.StandInServer
import tech.solviria.clock.android.module.billing.StandInServer.Companion.waitFor
import tech.solviria.clock.android.module.pro.viewmodels.ProViewModel
import tech.solviria.mdclock_android.wxapi.WXPayEntryActivity

/**
 * A paid WeChat answer confirms the order on the server and re-checks the membership: the app turns
 * Pro only once the server's membership is paid (here by the test's own grant), and the gates follow.
 */
@RunWith(RobolectricTestRunner::class)
class ConfirmedPaymentTest {
    /**
     * A new StandInServer for this test. Its log lines are what count() reads.
     */
    @get:Rule
    val server = StandInServer()

    /**
     * Matches by substring, so any log line containing the text counts.
     */
    private fun count(line: String) = server.log.readLines().count { line in it }

    /**
     * For a non-Pro user this intent leads to the Pro page. For a Pro user it must start nothing.
     */
    private val widgetTap = Intent("open_from_app_widget").putExtra("clock_type", "digital").putExtra("widget_size", "small")

    /** Pays on [pro] through the dialog's default channel and the WeChat app's answer "paid". */
    private fun payWithWeChat(pro: ProUI) {
        pro.binding.paidPro.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Clearing toasts makes the wait below see only this payment's toast, not one left by an
        // earlier call.
        ShadowToast.reset()
        (pro.supportFragmentManager.findFragmentByTag("paid-pro-dialog") as PaidChannelDialogFragment).binding.submitButton.performClick()
        // This toast marks the order step as done before the WeChat answer is fed in.
        waitFor("order made") { ShadowToast.getTextOfLatestToast() == "WeChat Pay is not supported on this device" }
        // The counts are taken after the order and before the answer, so the wait below measures
        // only this answer's requests.
        val confirms = count("POST /orders/confirm"); val checks = count("GET /membership")
        Robolectric.buildActivity(WXPayEntryActivity::class.java).create().get()
            .onResp(PayResp().apply { errCode = BaseResp.ErrCode.ERR_OK })
        // Expects exactly one new confirm and at least one new membership check.
        waitFor("order confirmed and membership re-checked") {
            count("POST /orders/confirm") == confirms + 1 && count("GET /membership") > checks
        }
        // The extra 300 ms and a looper idle let the re-check's result reach the main thread
        // before the caller asserts.
        Thread.sleep(300); shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun aConfirmedPaymentMakesProOnlyWhenTheServerSaysSoAndTheGatesFollow() {
        server.signUp("13900000004", "secret4")
        val mainController = FromTheStart.mainUi()
        val main = mainController.get()
        val face = FromTheStart.digitalFace(main)
        val repo = ProViewModel.getBillingModel()
        repo.signIn("13900000004", "secret4")
        waitFor("signed in") { FromTheStart.user() != null }

        // newIntent hands the widget intent to the running MainUI, and next picks up the ProUI it
        // starts.
        mainController.newIntent(widgetTap)
        val pro = next(main, ProUI::class.java)
        waitFor("price offer") { pro.binding.paidPro.text == "Lifetime Pro for ¥18.00" }
        payWithWeChat(pro)
        // A confirmed order alone does not make the user Pro while the server's membership is
        // unpaid.
        assertFalse("the server has no paid membership", repo.peekIsPro())
        assertEquals(View.VISIBLE, face.paidHintView!!.visibility)

        // After the grant, the same payment path's membership re-check sees a paid membership.
        server.grant("13900000004")
        payWithWeChat(pro)
        waitFor("pro") { repo.peekIsPro() && pro.binding.paidPro.text == "You are already Pro" }
        waitFor("the face's paid hint goes") { face.paidHintView!!.visibility == View.GONE }
        // Counts the fragments first, so the tap by a Pro user is shown to add no dialog.
        val dialogs = pro.supportFragmentManager.fragments.size
        pro.binding.paidPro.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("a Pro user's buy button opens nothing", dialogs, pro.supportFragmentManager.fragments.size)
        // Clears the queue so the assertion below sees only what the second widget tap starts.
        shadowOf(main).clearNextStartedActivities()
        mainController.newIntent(widgetTap)
        assertNull("a Pro user's widget tap opens no Pro page", shadowOf(main).nextStartedActivity)

        // Signing out must drop Pro, bring the face's hint back and restore the sign-in prompt.
        pro.binding.signout.performClick()
        waitFor("signed out, not Pro") { FromTheStart.user() == null && !repo.peekIsPro() }
        waitFor("the paid hint is back") { face.paidHintView!!.visibility == View.VISIBLE }
        assertTrue(pro.binding.paidPro.text == "Sign in to upgrade")
    }
}
