package tech.solviria.clock.android.module.appwidget.airplane

import android.graphics.drawable.Drawable
import com.bumptech.glide.b_2
import imagerequest.ImageFutureTarget
import imageutil.CallbackExecutors
import tech.solviria.clock.android.data.model.AirplaneSplashImage

// Blocks until the image is loaded, so it must run off the main thread.
internal fun loadSceneryDrawable(
    snapshot: AirplaneWindowLargeSnapshot,
    imageSpec: AirplaneSplashImage,
): Drawable {
    // The widget always loads the regular-resolution URL.
    val request = b_2.d(snapshot)
        .q(imageSpec.regularResolutionURL)
    val target = ImageFutureTarget()
    request.A(target, target, request, CallbackExecutors.direct)
    // Waits on the calling thread until the load finishes.
    return target.get()
}
