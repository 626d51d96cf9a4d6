/*
 * Checks that a locally stored Pro status survives re-checks that cannot reach the server until
 * its local expiry passes, and that the user is then signed out. The test signs in a Pro user,
 * stops the server, and backdates the last-verify time so each return from the background
 * re-checks.
 */
package tech.solviria.clock.android.module.pro

import android.view.View
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import tech.solviria.clock.android.module.billing.FromTheStart
import tech.solviria.clock.android.module.billing.StandInServer
import tech.solviria.clock.android.module.billing.StandInServer.Companion.waitFor
import tech.solviria.clock.android.module.pro.viewmodels.ProViewModel
import utils.AppContextHolder

/** A Pro status outlives failed re-checks (no server) for 30 days, then goes with the user. */
@RunWith(RobolectricTestRunner::class)
class ProGraceTest {
    @get:Rule
    val server = StandInServer()
    /**
     * One day in milliseconds: 24 × 60 × 60 × 1000 = 86,400,000.
     */
    private val day = 24 * 60 * 60 * 1000L


    @Test
    fun aProStatusOutlivesFailedReChecksForThirtyDays() {
        val main = FromTheStart.proUserOnTheMainScreen(server, "13900000006")
        val exp = AppContextHolder.preferences().getLong("domestic_pro_status_local_exp", 0)
        // The stored expiry must fall on the 30th day ahead: more than 29 days and no more than 30
        // days from now.
        assertTrue(exp > System.currentTimeMillis() + 29 * day && exp <= System.currentTimeMillis() + 30 * day)
        server.stop()

        // A last verify one day and one minute ago is past the once-a-day limit, so coming back
        // re-checks.
        FromTheStart.setPref("domestic_pro_last_verify", System.currentTimeMillis() - day - 60_000)
        FromTheStart.backgroundAndBack(main)
        // Nothing here can be awaited, so a fixed pause and a drained main looper give the failing
        // re-check time to finish.
        Thread.sleep(1000); ShadowLooper.idleMainLooper()
        assertTrue("offline within 30 days: still Pro", ProViewModel.getBillingModel().peekIsPro())
        assertNotNull(FromTheStart.user())

        // With the expiry one millisecond in the past, the next failing re-check has no grace
        // left.
        FromTheStart.setPref("domestic_pro_status_local_exp", System.currentTimeMillis() - 1)
        FromTheStart.setPref("domestic_pro_last_verify", System.currentTimeMillis() - day - 60_000)
        FromTheStart.backgroundAndBack(main)
        waitFor("the grace has run out") { !ProViewModel.getBillingModel().peekIsPro() && FromTheStart.user() == null }
        waitFor("told") { ShadowToast.getTextOfLatestToast() == "Your sign-in has expired, please sign in again" }
        waitFor("the paid hint is back") { FromTheStart.digitalHint(main.get()) == View.VISIBLE }
    }
}
