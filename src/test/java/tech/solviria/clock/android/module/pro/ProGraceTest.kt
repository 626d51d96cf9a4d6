package tech.solviria.clock.android.module.pro

import android.view.View
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import tech.solviria.clock.android.module.billing.FromTheStart
import tech.solviria.clock.android.module.billing.StandInServer
import tech.solviria.clock.android.module.billing.StandInServer.Companion.waitFor
import tech.solviria.clock.android.module.main.MainUI
import tech.solviria.clock.android.module.pro.viewmodels.ProViewModel
import utils.AppContextHolder

/** A Pro status outlives failed re-checks (no server) for 30 days, then goes with the user. */
@RunWith(RobolectricTestRunner::class)
class ProGraceTest {
    private lateinit var server: StandInServer
    private val day = 24 * 60 * 60 * 1000L

    @Before
    fun setUp() { server = StandInServer(); FromTheStart.networkOn() }

    @After
    fun tearDown() = server.stop()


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
    fun aProStatusOutlivesFailedReChecksForThirtyDays() {
        val main = proUserOnTheMainScreen("13900000006")
        val exp = AppContextHolder.preferences().getLong("domestic_pro_status_local_exp", 0)
        assertTrue(exp > System.currentTimeMillis() + 29 * day && exp <= System.currentTimeMillis() + 30 * day)
        server.stop()

        setPref("domestic_pro_last_verify", System.currentTimeMillis() - day - 60_000)
        backgroundAndBack(main)
        Thread.sleep(1000); ShadowLooper.idleMainLooper()
        assertTrue("offline within 30 days: still Pro", ProViewModel.getBillingModel().peekIsPro())
        assertNotNull(FromTheStart.user())

        setPref("domestic_pro_status_local_exp", System.currentTimeMillis() - 1)
        setPref("domestic_pro_last_verify", System.currentTimeMillis() - day - 60_000)
        backgroundAndBack(main)
        waitFor("the grace has run out") { !ProViewModel.getBillingModel().peekIsPro() && FromTheStart.user() == null }
        waitFor("told") { ShadowToast.getTextOfLatestToast() == "Your sign-in has expired, please sign in again" }
        waitFor("the paid hint is back") { FromTheStart.digitalHint(main.get()) == View.VISIBLE }
    }
}
