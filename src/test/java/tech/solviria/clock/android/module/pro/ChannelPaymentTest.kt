/*
 * A signed-up user starts the app through FromTheStart, signs in and opens the Pro page's channel
 * dialog. The test checks the two channel rows and their radio state, then pays by Alipay and by
 * WeChat Pay and hands WeChat's entry activity a cancel answer. Each step waits on the latest
 * toast. At the end the user is still not Pro, the offer text and the face's paid hint are
 * unchanged, and the server log has no order confirmation.
 */
package tech.solviria.clock.android.module.pro

import android.os.Looper
import android.view.View
import android.widget.RadioButton
import android.widget.TextView
import app.billing.PaidChannelDialogFragment
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelpay.PayResp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import tech.solviria.clock.android.models.ClockType
import tech.solviria.clock.android.module.billing.FromTheStart
import tech.solviria.clock.android.module.billing.StandInServer
import tech.solviria.clock.android.module.billing.StandInServer.Companion.waitFor
import tech.solviria.clock.android.module.pro.viewmodels.ProViewModel
import tech.solviria.mdclock_android.R
import tech.solviria.mdclock_android.wxapi.WXPayEntryActivity

/** A signed-in user picks a channel in the Pro page's dialog and pays; a failed or cancelled payment stays unpaid. */
@RunWith(RobolectricTestRunner::class)
class ChannelPaymentTest {
    /**
     * A new StandInServer for this test. Its log is read at the end to show that no confirmation
     * request arrived.
     */
    @get:Rule
    val server = StandInServer()

    @Test
    fun aPickedChannelPaysAndAFailedOrCancelledPaymentStaysUnpaid() {
        // The same number and password are used by the sign-in below.
        server.signUp("13900000003", "secret3")
        val main = FromTheStart.mainUi().get()
        var flip: app.clock.ui.BaseClockView? = null
        // flip is set inside the lambda, and waitFor retries until a face of type FLIP is among
        // the faces on screen.
        waitFor("the flip face") { flip = FromTheStart.faces(main.window.decorView).firstOrNull { it.type == ClockType.FLIP }; flip != null }
        assertEquals("only the flip clock is free: no paid hint", View.GONE, flip!!.paidHintView!!.visibility)
        val face = FromTheStart.digitalFace(main)
        val pro = FromTheStart.proPage(main)
        // Signs in through the billing model directly. The price text on the Pro page shows that
        // the offer has arrived.
        ProViewModel.getBillingModel().signIn("13900000003", "secret3")
        waitFor("price offer") { pro.binding.paidPro.text == "Lifetime Pro for ¥18.00" }

        pro.binding.paidPro.performClick()
        // Idles the main looper so the dialog fragment is committed before it is looked up by tag.
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = pro.supportFragmentManager.findFragmentByTag("paid-pro-dialog") as PaidChannelDialogFragment
        val rows = dialog.binding.recyclerView
        // title and checked read rows by child index, so they only work once both rows are laid
        // out, which the wait below ensures.
        val title = { i: Int -> rows.getChildAt(i).requireViewById<TextView>(R.id.titleText).text.toString() }
        val checked = { i: Int -> rows.getChildAt(i).requireViewById<RadioButton>(R.id.radioButton).isChecked }
        waitFor("two channel rows") { rows.childCount == 2 }
        assertEquals(listOf("WeChat Pay", "Alipay"), listOf(title(0), title(1)))
        // WeChat Pay is preselected.
        assertEquals(listOf(true, false), listOf(checked(0), checked(1)))

        // A row tap sets the shared ProViewModel.paidChannel and moves the radio check to that
        // row.
        rows.getChildAt(1).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(PaidChannel.ALIPAY, ProViewModel.paidChannel.value)
        assertEquals(listOf(false, true), listOf(checked(0), checked(1)))
        dialog.binding.submitButton.performClick()
        // The Alipay path ends in this failure toast.
        waitFor("alipay ends unpaid") { ShadowToast.getTextOfLatestToast() == "The purchase did not go through" }

        rows.getChildAt(0).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        dialog.binding.submitButton.performClick()
        // In this environment the WeChat path stops at this toast after submit.
        waitFor("no WeChat app") { ShadowToast.getTextOfLatestToast() == "WeChat Pay is not supported on this device" }

        // The WeChat app hands its answer to the app's entry activity, as the SDK does.
        Robolectric.buildActivity(WXPayEntryActivity::class.java).create().get()
            .onResp(PayResp().apply { errCode = BaseResp.ErrCode.ERR_USER_CANCEL })
        // A cancel code from the entry activity leads to the cancellation toast.
        waitFor("cancelled") { ShadowToast.getTextOfLatestToast() == "WeChat Pay payment cancelled" }

        assertFalse(ProViewModel.getBillingModel().peekIsPro())
        assertEquals("Lifetime Pro for ¥18.00", pro.binding.paidPro.text)
        assertEquals(View.VISIBLE, face.paidHintView!!.visibility)
        // No confirm request reached the server, so neither attempt confirmed an order.
        assertFalse(server.log.readText().contains("POST /orders/confirm"))
    }
}
