package tech.solviria.clock.android.data

import android.app.Application
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import tech.solviria.clock.android.data.model.SplashImageTheme
import utils.AppContextHolder

/** The airplane scenery comes from the photo stand-in (stubs/photo-server) and is cached in airplane_image. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SplashImageRepositoryTest {
    private var server: Process? = null

    @Before
    fun setUp() {
        AppContextHolder.context = RuntimeEnvironment.getApplication()
        server = startPhotoServer()
    }

    @After
    fun tearDown() {
        server?.destroy()
    }

    @Test
    fun photosAreFetchedByThemeCachedAndDownloadable() = runBlocking {
        val repository = SplashImageRepository()
        val day = repository.fetchSplashImage(0, SplashImageTheme.DAY)
        assertNotNull(day)
        assertTrue(day!!.isForDay)
        assertTrue(day.regularResolutionURL.contains("/images/day-"))
        assertEquals(day.regularResolutionURL + "?full=1", repository.fetchDownloadUrl(day.id))

        // Once the server is gone the cached day photos still answer, the night ones are missing,
        // a download URL is empty and the current image falls back to an empty photo.
        server?.destroy()
        server?.waitFor()
        assertEquals(day, repository.fetchSplashImage(0, SplashImageTheme.DAY))
        assertNotNull(repository.fetchSplashImage(1, SplashImageTheme.DAY))
        assertNull(repository.fetchSplashImage(0, SplashImageTheme.NIGHT))
        assertEquals("", repository.fetchDownloadUrl(day.id))
        assertNotNull(repository.getSplashImage(false))
    }
}
