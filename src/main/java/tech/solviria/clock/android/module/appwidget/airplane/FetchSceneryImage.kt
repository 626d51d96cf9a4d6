/*
 * Runs the blocking scenery-image load on the IO dispatcher, so the caller suspends instead of
 * blocking its thread until the drawable is ready.
 */
package tech.solviria.clock.android.module.appwidget.airplane

import android.graphics.drawable.Drawable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import tech.solviria.clock.android.data.model.AirplaneSplashImage

internal suspend fun fetchSceneryImage(
    snapshot: AirplaneWindowLargeSnapshot,
    imageSpec: AirplaneSplashImage,
): Drawable =
    withContext(Dispatchers.IO) {
        loadSceneryDrawable(snapshot, imageSpec)
    }
