/*
 * Holds typed references to the views of activity_airplane_image_viewer. inflate inflates the
 * layout and hands it to bind. bind casts the root and looks up each of six children by id through
 * requiredChild.
 */
package tech.solviria.mdclock_android.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import tech.solviria.clock.android.module.clock.airplane.AirplaneImageDownloadView
import tech.solviria.mdclock_android.R

/** View binding of activity_airplane_image_viewer. */
class ActivityAirplaneImageViewerBinding(
    private val rootView: ConstraintLayout,
    val close: ImageView,
    val credit: TextView,
    val download: AirplaneImageDownloadView,
    val imageView: ImageView,
    val location: TextView,
    val scenery: FrameLayout,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ActivityAirplaneImageViewerBinding {
            // With attachToRoot false, the inflated layout root is returned rather than the
            // parent, so bind receives the right view. A non-null parent still supplies layout
            // params.
            val root = inflater.inflate(R.layout.activity_airplane_image_viewer, parent, false)
            // When the parent is null, nothing is added even if attachToParent is true.
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(root: View) = ActivityAirplaneImageViewerBinding(
            root as ConstraintLayout,
            root.requiredChild(R.id.close),
            root.requiredChild(R.id.credit),
            root.requiredChild(R.id.download),
            root.requiredChild(R.id.imageView),
            root.requiredChild(R.id.location),
            root.requiredChild(R.id.scenery),
        )
    }
}
