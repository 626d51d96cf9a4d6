package tech.solviria.clock.android.module.appwidget.airplane

import android.graphics.drawable.Drawable
import com.bumptech.glide.Glide
import tech.solviria.clock.android.data.model.AirplaneSplashImage

// Blocks until the image is loaded, so it must run off the main thread.
internal fun loadSceneryDrawable(
    snapshot: AirplaneWindowLargeSnapshot,
    imageSpec: AirplaneSplashImage,
): Drawable {
    // The widget always loads the regular-resolution URL.
    val request = Glide.with(snapshot)
        .load(imageSpec.regularResolutionURL)
    val target = request.submit()
    // Waits on the calling thread until the load finishes.
    return target.get()
}
