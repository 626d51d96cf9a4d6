package tech.solviria.clock.android.data

import tech.solviria.clock.android.data.model.SplashImageResp
import tech.solviria.clock.android.data.model.SplashImageTheme

/**
 * Fetches random photos by the theme's collection id, passing "30" as text.
 */
private suspend fun AirplaneWindowImageRepo.getImagesForThemeBody(theme: SplashImageTheme): List<SplashImageResp> =
    api.value.getRandomPhotos(theme.collectionId, "30")
