/*
 * Checks that returning to the app re-checks the membership at most once a day. Re-checks are
 * counted from server log lines for GET /membership. Revoking before the first return shows that a
 * return within the day keeps the cached Pro status. Backdating the last verify then forces a
 * re-check that drops Pro.
 */
package tech.solviria.clock.android.module.pro

import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import tech.solviria.clock.android.module.billing.FromTheStart
import tech.solviria.clock.android.module.billing.StandInServer
import tech.solviria.clock.android.module.billing.StandInServer.Companion.waitFor
import tech.solviria.clock.android.module.pro.viewmodels.ProViewModel

/** Coming back to the app re-checks the membership at most once a day. */
@RunWith(RobolectricTestRunner::class)
class ProRecheckTest {
    @get:Rule
    val server = StandInServer()
    private val day = 24 * 60 * 60 * 1000L

    /**
     * Counts re-checks as server log lines containing GET /membership.
     */
    private fun checks() = server.log.readLines().count { "GET /membership" in it }

    @Test
    fun comingBackReChecksTheMembershipAtMostOnceADay() {
        val main = FromTheStart.proUserOnTheMainScreen(server, "13900000005")
        server.revoke("13900000005")
        val before = checks()
        FromTheStart.backgroundAndBack(main)
        Thread.sleep(500); ShadowLooper.idleMainLooper()
        assertTrue("checked within the day: still Pro", ProViewModel.getBillingModel().peekIsPro())

        // One day and one minute ago, so the next return is past the daily limit.
        FromTheStart.setPref("domestic_pro_last_verify", System.currentTimeMillis() - day - 60_000)
        FromTheStart.backgroundAndBack(main)
        waitFor("the re-check") { checks() > before }
        waitFor("the membership is gone") { !ProViewModel.getBillingModel().peekIsPro() }
        waitFor("the paid hint is back") { FromTheStart.digitalHint(main.get()) == View.VISIBLE }
        // Exactly one more request after both returns shows that the first return made none.
        assertEquals("one re-check for the two returns", before + 1, checks())
    }
}
