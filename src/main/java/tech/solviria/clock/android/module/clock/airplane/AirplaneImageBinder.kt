/*
 * Binds an AirplaneSplashImage to the viewer screen. Glide loads the full-resolution picture into
 * the image view and shows the regular-resolution one as a thumbnail until the full one arrives.
 * The location and credit text are then filled in.
 */
package tech.solviria.clock.android.module.clock.airplane

import app.clock.ui.ClickHandler
import com.bumptech.glide.Glide
import tech.solviria.clock.android.data.model.AirplaneSplashImage

class AirplaneImageBinder(private val viewer: AirplaneImageViewerUI) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        // A null value returns early and leaves every view unchanged.
        val image = value as AirplaneSplashImage?
        if (image == null) return

        val activity = viewer
        Glide.with(activity)
            .load(image.fullResolutionURL)
            .thumbnail(Glide.with(activity).load(image.regularResolutionURL))
            .into(viewer.binding.imageView)

        viewer.binding.location.text = image.location
        viewer.binding.credit.let {
            it.text = "Photo by ${image.userdisplayname} on Unsplash"
            it.setOnClickListener(ClickHandler(viewer, 6, image))
        }
    }
}
