package tech.solviria.clock.android.module.billing

import android.os.Looper
import android.view.View
import api.ApiFactory
import java.io.File
import java.net.HttpURLConnection
import java.net.ServerSocket
import java.net.URL
import java.util.concurrent.TimeUnit
import org.junit.rules.ExternalResource
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper
import tech.solviria.clock.android.module.billing.StandInServer.Companion.waitFor
import tech.solviria.clock.android.module.main.MainUI
import tech.solviria.clock.android.module.pro.viewmodels.ProViewModel
import utils.AppContextHolder

/**
 * A test rule: before each test, starts stubs/account-server on a free port of this machine, points the app's base
 * URL at it and starts the app as a user does (FromTheStart.networkOn); stops the server after the test.
 */
class StandInServer : ExternalResource() {
    private val port = ServerSocket(0).use { it.localPort }
    val base = "http://127.0.0.1:$port/"
    val log = File("target/account-server-$port.log")
    private lateinit var process: Process

    override fun before() {
        process = ProcessBuilder("python3", File("stubs/account-server/server.py").absolutePath, port.toString())
            .redirectErrorStream(true).redirectOutput(log).start()
        waitFor("server") { runCatching { URL(base + "products/info").openConnection().connect() }.isSuccess }
        ApiFactory.baseUrl = base
        FromTheStart.networkOn()
    }

    override fun after() = stop()

    fun stop() { process.destroy(); process.waitFor() }

    fun call(method: String, path: String, body: String? = null): String {
        val c = URL(base + path).openConnection() as HttpURLConnection
        c.requestMethod = method
        if (body != null) { c.doOutput = true; c.outputStream.use { it.write(body.toByteArray()) } }
        return c.inputStream.use { it.readBytes().decodeToString() }
    }

    fun code(phone: String) = call("GET", "test/code?phone=$phone").substringAfter("\"code\": \"", "").substringBefore("\"")

    /** A user the server knows, made through the server's own sign-up. */
    fun signUp(phone: String, password: String) {
        call("POST", "users/getCode", "{\"phone\": \"$phone\"}")
        call("POST", "users/signUp", "{\"phone\": \"$phone\", \"code\": \"${code(phone)}\", \"password\": \"$password\"}")
    }

    fun grant(phone: String) = call("POST", "test/grant", "{\"phone\": \"$phone\"}")
    fun revoke(phone: String) = call("POST", "test/revoke", "{\"phone\": \"$phone\"}")

    companion object {
        fun waitFor(what: String, cond: () -> Boolean) {
            val end = System.currentTimeMillis() + 20_000
            while (!cond()) {
                check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(20)
            }
        }
    }
}

/** The app as a user starts it: network on, onboarding done, the main screen on the Pro-only digital face. */
object FromTheStart {
    fun networkOn() {
        // The phone creates the manifest's startup provider at process start (Robolectric leaves it out):
        // it attaches the process lifecycle that BillingDataSource re-checks on.
        org.robolectric.Robolectric.setupContentProvider(androidx.startup.InitializationProvider::class.java, "tech.solviria.mdclock_android.androidx-startup")
        utils.AppContextHolder.preferences.edit().putBoolean("onboarding_finished", true).commit()
        val cm = utils.AppContextHolder.context.getSystemService(android.net.ConnectivityManager::class.java)!!
        val caps = org.robolectric.shadows.ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addCapability(android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
    }

    fun faces(v: android.view.View): List<app.clock.ui.BaseClockView> =
        if (v is app.clock.ui.BaseClockView) listOf(v)
        else if (v is android.view.ViewGroup) (0 until v.childCount).flatMap { faces(v.getChildAt(it)) } else emptyList()

    fun mainUi() = org.robolectric.Robolectric.buildActivity(tech.solviria.clock.android.module.main.MainUI::class.java).setup()

    /** The digital face shown on [main] once its Pro state is known. */
    fun digitalFace(main: tech.solviria.clock.android.module.main.MainUI): app.clock.ui.BaseClockView {
        main.viewModel.selectedSkin.value = app.skin.ClockSkin.digital
        var face: app.clock.ui.BaseClockView? = null
        StandInServer.waitFor("the digital face and its paid hint") {
            face = faces(main.window.decorView).firstOrNull { it.type == tech.solviria.clock.android.models.ClockType.DIGITAL && it.isAttachedToWindow }
            face?.paidHintView?.visibility == android.view.View.VISIBLE
        }
        return face!!
    }

    /** The paid hint's visibility on the digital face [main] shows now (faces are rebuilt when the screen comes back). */
    fun digitalHint(main: tech.solviria.clock.android.module.main.MainUI) = faces(main.window.decorView)
        .firstOrNull { it.type == tech.solviria.clock.android.models.ClockType.DIGITAL && it.isAttachedToWindow }?.paidHintView?.visibility

    /** The activity [from] started last, started as the system would. */
    fun <T : android.app.Activity> next(from: android.app.Activity, cls: Class<T>): T {
        val intent = shadowOf(from).nextStartedActivity
        org.junit.Assert.assertEquals(cls.name, intent.component!!.className)
        return org.robolectric.Robolectric.buildActivity(cls, intent).setup().get()
    }

    /** The Pro page, reached through the paid hint of the digital face. */
    fun proPage(main: tech.solviria.clock.android.module.main.MainUI): tech.solviria.clock.android.module.pro.ProUI {
        digitalFace(main).paidHintView!!.binding.container.performClick()
        return next(main, tech.solviria.clock.android.module.pro.ProUI::class.java)
    }

    fun user() = tech.solviria.clock.android.module.pro.viewmodels.ProViewModel.getBillingModel()
        .proStatusModel.userFlow.replayCache.firstOrNull() as tech.solviria.clock.android.module.database.model.User?

    /** Leaves the app for two seconds and comes back to it. */
    fun backgroundAndBack(main: ActivityController<MainUI>) {
        main.pause().stop()
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
        main.restart().resume()
        ShadowLooper.idleMainLooper()
    }

    fun setPref(key: String, value: Long) = AppContextHolder.preferences().edit().putLong(key, value).commit()

    /** Signed in with a membership the server (by the test's own grant) says is paid. */
    fun proUserOnTheMainScreen(server: StandInServer, phone: String): ActivityController<MainUI> {
        server.signUp(phone, "secret5")
        server.grant(phone)
        val main = mainUi()
        val hint = digitalFace(main.get()).paidHintView!!
        ProViewModel.getBillingModel().signIn(phone, "secret5")
        waitFor("pro") { ProViewModel.getBillingModel().peekIsPro() && hint.visibility == View.GONE }
        // The sign-in's re-checks have stored their time before the test goes on.
        waitFor("re-check stored") { AppContextHolder.preferences().getLong("domestic_pro_last_verify", 0) > 0 }
        Thread.sleep(1500); ShadowLooper.idleMainLooper()
        return main
    }
}
