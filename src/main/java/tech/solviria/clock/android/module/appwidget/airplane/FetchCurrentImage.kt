/*
 * Suspends while the repository loads the airplane splash image, always passing false as the
 * single argument.
 */
package tech.solviria.clock.android.module.appwidget.airplane

import tech.solviria.clock.android.data.SplashImageRepository
import tech.solviria.clock.android.data.model.AirplaneSplashImage

internal suspend fun fetchCurrentImage(
    repository: SplashImageRepository,
): AirplaneSplashImage {
    return repository.loadSplashImage(
        false,
    )
}
