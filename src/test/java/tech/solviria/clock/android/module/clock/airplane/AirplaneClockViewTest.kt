/*
 * Drives the airplane face on the main screen while a photo server process runs. It checks that
 * the clock ticks and that the scenery loads and is cached in airplane_image. It also checks that
 * the bottom bar names the next hour, that dragging the visor dims the window and that tapping the
 * photo opens the viewer, which saves a file to DCIM. idle and idleUntil mix looper time with real
 * sleeps, so both posted UI work and the background downloads progress.
 */
package tech.solviria.clock.android.module.clock.airplane

import android.os.Environment
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import java.util.Calendar
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import tech.solviria.mdclock_android.R
import app.skin.ClockSkin
import tech.solviria.clock.android.data.api.SplashImageApi
import tech.solviria.clock.android.data.startPhotoServer
import tech.solviria.clock.android.data.database.AppDatabase
import tech.solviria.clock.android.module.main.MainUI
import utils.AppContextHolder

/** The AIRPLANE face, picked on the main screen, with its scenery from the photo stand-in (stubs/photo-server). */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AirplaneClockViewTest {
    /**
     * Started in setUp and destroyed in stopPhotoServer after each test.
     */
    private var server: Process? = null

    companion object {
        /**
         * Each 100 ms step advances the main looper by 100 ms and then sleeps 100 ms; idle(1000)
         * takes 10 steps, and anything under 100 ms takes none.
         */
        fun idle(ms: Long) = repeat((ms / 100).toInt()) { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); Thread.sleep(100) }

        /**
         * Checks done before each step and returns early; after ms/100 steps it gives up silently,
         * so callers assert afterwards (15000 allows 150 checks).
         */
        fun idleUntil(ms: Long, done: () -> Boolean) {
            repeat((ms / 100).toInt()) { if (done()) return; idle(100) }
        }
    }

    /**
     * Searches the view tree depth first and collects every AirplaneClockView, including nested
     * ones.
     */
    private fun faces(v: View): List<AirplaneClockView> =
        (if (v is AirplaneClockView) listOf(v) else emptyList()) +
            (if (v is ViewGroup) (0 until v.childCount).flatMap { faces(v.getChildAt(it)) } else emptyList())

    @Before
    fun setUp() {
        server = startPhotoServer()
    }

    @After
    fun stopPhotoServer() {
        server?.destroy()
    }

    private fun touch(v: View, action: Int, y: Float) {
        // The down time is 0, the meta state is 0 and x is the view's horizontal centre.
        val e = MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, v.width / 2f, y, 0)
        v.dispatchTouchEvent(e)
        e.recycle()
    }

    @Test
    fun showsTheTimeAndTheDownloadedSceneryDimsWithTheVisorAndOpensTheViewer() {
        app.clock.ui.FaceTests.pro()
        // Set before the activity is built, so it is already in place when the main screen is
        // created.
        AppContextHolder.preferences.edit().putBoolean("onboarding_finished", true).commit()
        val ui = Robolectric.buildActivity(MainUI::class.java).setup().get()
        idle(1000)
        ui.viewModel.selectedSkin.value = ClockSkin.airplane   // what the picker cell's tap sets
        idle(1500)
        // Only an attached face counts, because detached faces may still be in the tree.
        val face = faces(ui.window.decorView).first { it.isAttachedToWindow }
        val views = face.binding.tertiary
        val before = face.calendar.timeInMillis
        idle(2100)
        // 2100 ms of idling spans at least two second ticks, so the face's calendar must move by
        // at least 1000 ms.
        assertTrue(face.calendar.timeInMillis - before >= 1000)
        // The text must end with a space and the two-digit minute; minute 7 gives " 07".
        assertTrue(views.time.text.endsWith(" " + Calendar.getInstance()[Calendar.MINUTE].toString().padStart(2, '0')))

        // The scenery comes from the stand-in, is cached in airplane_image and shows in the window.
        idleUntil(15000) { views.scenery.drawable != null }
        assertNotNull(views.scenery.drawable)
        AppDatabase.instance.openHelper.readableDatabase.query("SELECT regularResolutionURL FROM airplane_image").use {
            assertTrue(it.count > 0)
            it.moveToFirst()
            // The cached URL must point under the photo server's images path.
            assertTrue(it.getString(0).startsWith(SplashImageApi.baseUrl + "images/"))
        }

        // The bottom bar names the next hour's photo as the next station.
        val bottom = face.clockBottomRef!!.binding
        assertTrue(bottom.nextStop.isShown)
        // The default label "Next Stop" must be replaced by a name.
        assertTrue(bottom.nextStop.text.isNotBlank() && bottom.nextStop.text != "Next Stop")
        assertTrue(bottom.arrivalTime.text.endsWith(":00"))

        // Pulling the visor down dims the screen.
        val visor = views.sunVisor
        val bright = ui.window.attributes.screenBrightness
        // The drag starts at 5% of the visor's height and ends at 55%; afterwards the brightness
        // must drop below 60% of its earlier value.
        touch(visor, MotionEvent.ACTION_DOWN, visor.height * 0.05f)     // on the visor's lip
        touch(visor, MotionEvent.ACTION_MOVE, visor.height * 0.55f)
        touch(visor, MotionEvent.ACTION_UP, visor.height * 0.55f)
        idle(500)
        assertTrue("dimmed: $bright -> ${ui.window.attributes.screenBrightness}", ui.window.attributes.screenBrightness < bright * 0.6f)

        // A tap on the photo opens the viewer, which shows it and saves the original.
        views.scenery.performClick()
        // The click only records an intent, so the viewer is built from that intent by hand.
        val intent = shadowOf(ui).nextStartedActivity
        assertEquals(AirplaneImageViewerUI::class.java.name, intent.component!!.className)
        val viewer = Robolectric.buildActivity(AirplaneImageViewerUI::class.java, intent).setup().get()
        idleUntil(15000) { viewer.binding.imageView.drawable != null }
        assertNotNull(viewer.binding.imageView.drawable)
        assertTrue(viewer.binding.location.text.isNotEmpty())
        viewer.binding.download.performClick()
        val dcim = viewer.getExternalFilesDir(Environment.DIRECTORY_DCIM)!!
        idleUntil(15000) { dcim.listFiles()!!.isNotEmpty() }
        // single() also requires that exactly one file was saved.
        assertTrue(dcim.listFiles()!!.single().name.startsWith("MDClock-airplane-"))
        // Waits for the toast before comparing it with the success string.
        idleUntil(3000) { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(viewer.getString(R.string.airplane_download_succeed), ShadowToast.getTextOfLatestToast())
    }
}
