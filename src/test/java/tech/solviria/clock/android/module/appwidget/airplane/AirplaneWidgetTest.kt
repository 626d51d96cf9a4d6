/*
 * Checks that the three airplane widgets redraw quickly while the photo server hangs, and that
 * they pick up a photo once a real server runs. A socket that never answers stalls any photo
 * fetch. The test times the service's synchronous startCommand and checks that each snapshot has
 * drawn pixels. It then starts the photo server process with a log file and keeps redrawing until
 * the log shows an image request and a service start is recorded. A final redraw must change the
 * scenery widget's bitmap.
 */
package tech.solviria.clock.android.module.appwidget.airplane

import java.io.File
import java.net.ServerSocket
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import tech.solviria.clock.android.data.api.SplashImageApi
import tech.solviria.clock.android.data.startPhotoServer
import tech.solviria.clock.android.module.appwidget.ClockService
import tech.solviria.clock.android.module.appwidget.WidgetHost
import tech.solviria.clock.android.module.appwidget.WidgetHost.isBlank
import tech.solviria.clock.android.module.appwidget.WidgetHost.snapshot
import tech.solviria.clock.android.module.appwidget.WidgetHost.startedService

/** The airplane widgets draw at once and show the scenery photo of the photo stand-in (stubs/photo-server) once it has come. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AirplaneWidgetTest {
    /**
     * Set only inside the test; stays null if the test fails before the server starts, so tearDown
     * skips it.
     */
    private var server: Process? = null

    @Before
    fun setUp() = WidgetHost.setUp()

    @After
    fun tearDown() {
        server?.destroy()
    }

    @Test
    fun redrawsNeverWaitOnThePhotoServerAndThenShowItsPhoto() {
        // A photo server that takes the connection and never answers.
        val silent = ServerSocket(0)
        // Port 0 makes the OS pick a free port; the kernel accepts connections to it although
        // nothing reads or replies, so a fetch blocks.
        SplashImageApi.baseUrl = "http://127.0.0.1:${silent.localPort}/"
        // Each add binds a new id and confirms the configure screen with its defaults; ids[2] is
        // the scenery widget.
        val ids = listOf(AirplaneClockSmallAppWidget::class.java, AirplaneClockLargeAppWidget::class.java, AirplaneClockSceneryAppWidget::class.java)
            .map { WidgetHost.add(it) }
        val service = Robolectric.buildService(ClockService::class.java).create()
        val start = System.currentTimeMillis()
        service.startCommand(0, 1)
        // The limit of 3000 ms shows that the redraw did not wait for the silent socket.
        assertTrue("the redraw took ${System.currentTimeMillis() - start} ms", System.currentTimeMillis() - start < 3000)
        ids.forEach { assertFalse(snapshot(it).isBlank()) }
        // Kept so it can be compared with the scenery snapshot after the photo arrives.
        val withoutPhoto = snapshot(ids[2])
        silent.close()

        val log = File("target/photo-server-widgets.log")
        server = startPhotoServer(log)
        // Each redraw starts a fetch when none runs; a photo that has come asks the providers to redraw.
        startedService()
        val end = System.currentTimeMillis() + 30_000
        // The || short-circuits, so startedService is only drained once the log shows an image
        // request; earlier starts are drained together then.
        while (!log.readText().contains("GET /images/") || startedService() == null) {
            assertTrue("no photo came", System.currentTimeMillis() < end)
            // Each pass redraws, runs the main looper's posts and sleeps, so the server process
            // and the fetch can progress in real time.
            service.startCommand(0, 1)
            ShadowLooper.idleMainLooper()
            Thread.sleep(200)
        }
        service.startCommand(0, 1)
        // sameAs compares pixels, so a difference means the scenery widget now shows the photo.
        assertFalse(withoutPhoto.sameAs(snapshot(ids[2])))
    }
}
