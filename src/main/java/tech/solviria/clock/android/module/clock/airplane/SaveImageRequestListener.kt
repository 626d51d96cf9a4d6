/*
 * A Glide listener that saves a downloaded image file. It copies the file into the app's external
 * DCIM folder, inserts a pending MediaStore image entry, streams the copy into that entry and then
 * clears the pending flag. Success posts state code 2 to the download view. Any exception or Glide
 * load failure posts code 1.
 */
package tech.solviria.clock.android.module.clock.airplane

import android.os.Environment
import android.provider.MediaStore
import android.content.ContentValues
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import java.io.File
import java.io.FileInputStream
import tech.solviria.clock.android.data.model.AirplaneSplashImage

class SaveImageRequestListener(
    private val imageInfo: AirplaneSplashImage,
    private val downloadView: AirplaneImageDownloadView,
    private val viewer: AirplaneImageViewerUI
) : RequestListener<File> {

    override fun onResourceReady(resource: File, model: Any, target: Target<File>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
        try {
            // Adding the current milliseconds to the id keeps file names distinct when the same
            // image is downloaded again.
            val filename = "MDClock-airplane-${imageInfo.id}-${System.currentTimeMillis()}.jpg"

            val permanentFile = File(
                viewer.getExternalFilesDir(Environment.DIRECTORY_DCIM),
                filename
            )
            // copyTo throws if permanentFile already exists, and the outer catch turns that into
            // code 1.
            resource.copyTo(permanentFile)

            val values = ContentValues().apply {
                put(MediaStore.Images.Media.TITLE, "Image")
                put(MediaStore.Images.Media.DISPLAY_NAME, filename)
                put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
                put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_DCIM)
                // IS_PENDING 1 hides the entry from other apps until its bytes are written and the
                // flag is cleared below.
                put(MediaStore.Images.Media.IS_PENDING, 1)
            }

            val collection = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
            val uri = viewer.contentResolver.insert(collection, values)

            uri?.let {
                try {
                    val out = viewer.contentResolver.openOutputStream(it)
                    out.use { outputStream ->
                        FileInputStream(permanentFile).use { inputStream ->
                            inputStream.copyTo(outputStream!!)
                        }
                    }
                } catch (e: Exception) {
                    // A failed write deletes the half-made entry before rethrowing, so no empty
                    // pending image is left behind.
                    viewer.contentResolver.delete(it, null, null)
                    throw e
                }
                values.clear()
                values.put(MediaStore.Images.Media.IS_PENDING, 0)
                viewer.contentResolver.update(it, values, null, null)
            } ?: throw IllegalStateException("MediaStore insert returned no entry")
            downloadView.post(AirplaneDownloadRunnable(downloadView, 2))
        } catch (e: Exception) {
            downloadView.post(AirplaneDownloadRunnable(downloadView, 1))
            e.printStackTrace()
        }
        // Returning true tells Glide this listener handled the result, so the target is not
        // notified.
        return true
    }

    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<File>, isFirstResource: Boolean): Boolean {
        e?.printStackTrace()
        downloadView.post(AirplaneDownloadRunnable(downloadView, 1))
        return true
    }
}
