package tech.solviria.clock.android.module.pro

import android.view.View
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper
import tech.solviria.clock.android.module.billing.FromTheStart
import tech.solviria.clock.android.module.billing.StandInServer
import tech.solviria.clock.android.module.billing.StandInServer.Companion.waitFor
import tech.solviria.clock.android.module.main.MainUI
import tech.solviria.clock.android.module.pro.viewmodels.ProViewModel
import utils.AppContextHolder

/** Coming back to the app re-checks the membership at most once a day. */
@RunWith(RobolectricTestRunner::class)
class ProRecheckTest {
    private lateinit var server: StandInServer
    private val day = 24 * 60 * 60 * 1000L

    @Before
    fun setUp() { server = StandInServer(); FromTheStart.networkOn() }

    @After
    fun tearDown() = server.stop()

    private fun checks() = server.log.readLines().count { "GET /membership" in it }

    private fun backgroundAndBack(main: ActivityController<MainUI>) {
        main.pause().stop()
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
        main.restart().resume()
        ShadowLooper.idleMainLooper()
    }

    private fun setPref(key: String, value: Long) = AppContextHolder.preferences().edit().putLong(key, value).commit()

    /** Signed in with a membership the server (by the test's own grant) says is paid. */
    private fun proUserOnTheMainScreen(phone: String): ActivityController<MainUI> {
        server.signUp(phone, "secret5")
        server.grant(phone)
        val main = FromTheStart.mainUi()
        val hint = FromTheStart.digitalFace(main.get()).paidHintView!!
        ProViewModel.getBillingModel().signIn(phone, "secret5")
        waitFor("pro") { ProViewModel.getBillingModel().peekIsPro() && hint.visibility == View.GONE }
        // The sign-in's re-checks have stored their time before the test goes on.
        waitFor("re-check stored") { AppContextHolder.preferences().getLong("domestic_pro_last_verify", 0) > 0 }
        Thread.sleep(1500); ShadowLooper.idleMainLooper()
        return main
    }

    @Test
    fun comingBackReChecksTheMembershipAtMostOnceADay() {
        val main = proUserOnTheMainScreen("13900000005")
        server.revoke("13900000005")
        val before = checks()
        backgroundAndBack(main)
        Thread.sleep(500); ShadowLooper.idleMainLooper()
        assertTrue("checked within the day: still Pro", ProViewModel.getBillingModel().peekIsPro())

        setPref("domestic_pro_last_verify", System.currentTimeMillis() - day - 60_000)
        backgroundAndBack(main)
        waitFor("the re-check") { checks() > before }
        waitFor("the membership is gone") { !ProViewModel.getBillingModel().peekIsPro() }
        waitFor("the paid hint is back") { FromTheStart.digitalHint(main.get()) == View.VISIBLE }
        assertEquals("one re-check for the two returns", before + 1, checks())
    }
}
