package tech.solviria.clock.android.module.clock.airplane

import android.os.Environment
import java.io.File
import java.net.ServerSocket
import java.net.Socket
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import tech.solviria.mdclock_android.R
import tech.solviria.clock.android.data.api.SplashImageApi

/** The airplane image viewer when the photo stand-in (stubs/photo-server) goes away before a download. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AirplaneImageViewerUITest {
    private var server: Process? = null

    private fun idle(ms: Long) = repeat((ms / 100).toInt()) { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); Thread.sleep(100) }

    private fun idleUntil(ms: Long, done: () -> Boolean) {
        repeat((ms / 100).toInt()) { if (done()) return; idle(100) }
    }

    @Before
    fun startPhotoServer() {
        val port = ServerSocket(0).use { it.localPort }
        server = ProcessBuilder("python3", File("stubs/photo-server/server.py").absolutePath, port.toString())
            .redirectErrorStream(true).redirectOutput(File("target/photo-server.log")).start()
        repeat(50) { if (runCatching { Socket("127.0.0.1", port).close() }.isSuccess) return@repeat else Thread.sleep(100) }
        SplashImageApi.baseUrl = "http://127.0.0.1:$port/"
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
        server?.waitFor()
        viewer.binding.download.performClick()
        idleUntil(5000) { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(viewer.getString(R.string.airplane_download_failed), ShadowToast.getTextOfLatestToast())
        assertEquals(DownloadProgress.Idle, viewer.binding.download.state)
        assertTrue(viewer.getExternalFilesDir(Environment.DIRECTORY_DCIM)!!.listFiles().isNullOrEmpty())
    }
}
