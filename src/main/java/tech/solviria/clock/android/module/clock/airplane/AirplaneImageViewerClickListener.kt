/*
 * Reacts to clicks in the image viewer according to the action code. Code 0 starts a download of
 * the current image, and any other code closes the viewer with its exit transition.
 */
package tech.solviria.clock.android.module.clock.airplane

import android.view.View

class AirplaneImageViewerClickListener(
    private val viewer: AirplaneImageViewerUI,
    private val action: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (action) {
            0 -> {
                val viewer = viewer
                val downloadView = viewer.binding.download
                // A request starts only while the download view is Idle, so repeated taps during a
                // download do not start more requests.
                if (downloadView.state != DownloadProgress.Idle) return

                val imageInfo = viewer.viewModel.value.progress.getValue()
                if (imageInfo != null) {
                    downloadView.post(AirplaneDownloadRunnable(downloadView, 0))
                    viewer.viewModel.value.getDownloadUrl(
                        AirplaneImageLoadCallback(imageInfo, downloadView, viewer)
                    )
                }
            }

            1 -> {
                viewer.finishAfterTransition()
            }

            else -> {
                viewer.finishAfterTransition()
            }
        }
    }
}
