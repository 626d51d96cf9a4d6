package tech.solviria.clock.android.data

import android.os.CancellationSignal
import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import app.repository.ClearOutdatedAssets
import app.repository.QueryCallable
import java.util.Calendar
import shared.SaveAssetsTransaction
import tech.solviria.clock.android.data.api.SplashImageApi
import tech.solviria.clock.android.data.database.AirplaneImageDao
import tech.solviria.clock.android.data.database.AppDatabase
import tech.solviria.clock.android.data.model.AirplaneSplashImage
import tech.solviria.clock.android.data.model.SplashImageResp
import tech.solviria.clock.android.data.model.SplashImageTheme

/**
 * The airplane scenery: photos of the day or night collection fetched from the photo API and
 * cached in airplane_image until their hour has passed.
 */
class SplashImageRepository {
    val clockRepository: Lazy<AirplaneImageDao> = lazy { AppDatabase.instance.airplaneImageDao() }
    val api: Lazy<SplashImageApi> = lazy { SplashImageApi.create() }

    /** The photo for the current hour's theme, or null when none can be had. */
    suspend fun fetchAirplaneImage(refresh: Boolean): AirplaneSplashImage? =
        fetchSplashImage(if (refresh) 1 else 0, themeAt(Calendar.getInstance()))

    /** The photo at [index] of the cached photos of [theme]; the photos are fetched when none are cached. */
    suspend fun fetchSplashImage(index: Int, theme: SplashImageTheme): AirplaneSplashImage? = runCatching {
        clearOutdatedAssets()
        var assets = loadAssetsForTheme(theme)
        if (assets.isEmpty()) {
            val now = System.currentTimeMillis()
            saveLoadedAssets(getImagesForThemeBody(theme).map { it.toImage(theme, now) })
            assets = loadAssetsForTheme(theme)
        }
        if (assets.isEmpty()) null else assets[index % assets.size]
    }.getOrNull()

    /** The current photo; without one, an empty photo of the current theme (only its colours show). */
    suspend fun getSplashImage(refresh: Boolean): AirplaneSplashImage = fetchAirplaneImage(refresh)
        ?: AirplaneSplashImage("", "", "", "", "", "", themeAt(Calendar.getInstance()) == SplashImageTheme.DAY, 0L)

    suspend fun loadSplashImage(refresh: Boolean): AirplaneSplashImage = getSplashImage(refresh)

    /** The download URL of a photo; empty when it cannot be had. */
    suspend fun fetchDownloadUrl(photoId: String): String = runCatching { getDownloadUrlBody(photoId) }.getOrDefault("")

    private fun themeAt(calendar: Calendar): SplashImageTheme =
        if (calendar.get(Calendar.HOUR_OF_DAY) in 6..17) SplashImageTheme.DAY else SplashImageTheme.NIGHT

    private suspend fun clearOutdatedAssets() {
        val repository = clockRepository.value
        // The theme is picked from the hour one hour back
        val calendar = Calendar.getInstance()
        calendar.add(Calendar.HOUR_OF_DAY, -1)
        val hour = calendar.get(Calendar.HOUR_OF_DAY)
        // Hours 6 through 17 count as day, the rest as night; at 06:30 the hour checked is 5, so
        // night.
        val isDay = (if (6 <= hour && hour < 18) SplashImageTheme.DAY else SplashImageTheme.NIGHT) == SplashImageTheme.DAY
        CoroutinesRoom.execute(repository.db as AppDatabase, true, ClearOutdatedAssets(repository, isDay))
    }

    /**
     * Returns only the url field of the photo download response.
     */
    private suspend fun getDownloadUrlBody(photoId: String): String =
        api.value.getPhotoDownload(photoId).url

    /**
     * Fetches random photos by the theme's collection id, passing "30" as text.
     */
    private suspend fun getImagesForThemeBody(theme: SplashImageTheme): List<SplashImageResp> =
        api.value.getRandomPhotos(theme.collectionId, "30")

    /**
     * DAY reads rows with isForDay 1 and NIGHT rows with 0, so a row never appears in both lists.
     */
    private suspend fun loadAssetsForTheme(theme: SplashImageTheme): List<AirplaneSplashImage> =
        when (theme) {
            SplashImageTheme.DAY -> {
                val repository = clockRepository.value
                val query = RoomSQLiteQuery.acquire("SELECT * FROM airplane_image WHERE `isForDay` = 1", 0)
                // A new signal per call; nothing here ever cancels it.
                val signal = CancellationSignal()
                CoroutinesRoom.execute(repository.db as AppDatabase, false, signal, QueryCallable(repository, query, 0))
            }
            SplashImageTheme.NIGHT -> {
                val repository = clockRepository.value
                val query = RoomSQLiteQuery.acquire("SELECT * FROM airplane_image WHERE `isForDay` = 0", 0)
                val signal = CancellationSignal()
                // The last argument differs per branch (0 for day, 1 for night) and must stay paired
                // with its query.
                CoroutinesRoom.execute(repository.db as AppDatabase, false, signal, QueryCallable(repository, query, 1))
            }
        }

    private suspend fun saveLoadedAssets(assets: List<AirplaneSplashImage>) {
        val repository = clockRepository.value
        // Saving runs as one database transaction; 3 is passed along unchanged with the assets.
        CoroutinesRoom.execute(repository.db as AppDatabase, true, SaveAssetsTransaction(repository, 3, assets))
    }
}
