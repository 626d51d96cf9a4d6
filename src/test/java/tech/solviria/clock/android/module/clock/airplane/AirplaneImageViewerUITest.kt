/*
 * Checks that the airplane image viewer reports a failed download once its photo server is gone.
 * setUp starts the server process before each test, and stopPhotoServer destroys it afterwards.
 * The test waits until the viewer's progress holds a value, kills the server and waits for it to
 * exit, then taps download. It then checks the toast, the button state and the DCIM folder.
 */
package tech.solviria.clock.android.module.clock.airplane

import android.os.Environment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import tech.solviria.clock.android.module.clock.airplane.AirplaneClockViewTest.Companion.idle
import tech.solviria.clock.android.module.clock.airplane.AirplaneClockViewTest.Companion.idleUntil
import tech.solviria.mdclock_android.R
import tech.solviria.clock.android.data.startPhotoServer

/** The airplane image viewer when the photo stand-in (stubs/photo-server) goes away before a download. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AirplaneImageViewerUITest {
    /**
     * Set in setUp and destroyed both by the test and by teardown; destroying a process that has
     * already exited does nothing.
     */
    private var server: Process? = null

    @Before
    fun setUp() {
        server = startPhotoServer()
    }

    @After
    fun stopPhotoServer() {
        server?.destroy()
    }

    @Test
    fun aDownloadWithoutTheServerFailsAndTheButtonIsReadyAgain() {
        val viewer = Robolectric.buildActivity(AirplaneImageViewerUI::class.java).setup().get()
        idleUntil(15000) { viewer.viewModel.value.progress.value != null }
        server?.destroy()
        // waitFor blocks until the process has exited, so the click below cannot race a server
        // that is still answering.
        server?.waitFor()
        viewer.binding.download.performClick()
        idleUntil(5000) { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(viewer.getString(R.string.airplane_download_failed), ShadowToast.getTextOfLatestToast())
        assertEquals(DownloadProgress.Idle, viewer.binding.download.state)
        // listFiles gives null when the folder does not exist, and isNullOrEmpty treats that as
        // empty, so a missing folder and an empty one both pass: no partial file is left behind.
        assertTrue(viewer.getExternalFilesDir(Environment.DIRECTORY_DCIM)!!.listFiles().isNullOrEmpty())
    }
}
