/*
 * Handles the download URL supplied through the viewer's view model. An empty URL posts state code
 * 1 to the download view. Any other URL is downloaded by Glide, and the file is handed to
 * SaveImageRequestListener.
 */
package tech.solviria.clock.android.module.clock.airplane

import com.bumptech.glide.Glide
import tech.solviria.clock.android.data.model.AirplaneSplashImage

/**
 * 拿到下载地址后下载原图，地址为空则标记为下载失败
 */
class AirplaneImageLoadCallback(
    private val imageInfo: AirplaneSplashImage,
    private val downloadView: AirplaneImageDownloadView,
    private val viewer: AirplaneImageViewerUI
) : (String) -> Unit {
    override fun invoke(url: String) {
        if (url.isEmpty()) {
            downloadView.post(AirplaneDownloadRunnable(downloadView, 1))
            return
        }
        val activity = viewer
        // downloadOnly fetches the raw file without decoding it. submit starts the request and
        // returns at once, so the result arrives later through the listener.
        Glide.with(activity)
            .downloadOnly()
            .load(url)
            .listener(
                SaveImageRequestListener(imageInfo, downloadView, viewer)
            )
            .submit()
    }
}
