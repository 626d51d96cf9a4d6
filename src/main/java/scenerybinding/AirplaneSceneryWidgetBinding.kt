/*
 * Inflates airplane_scenery_widget and binds its scenery, container and window views. inflate
 * hands the root to bind, and bind looks up each child through requiredChild, which fails when an
 * id is absent.
 */
package scenerybinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import tech.solviria.mdclock_android.databinding.requiredChild
import tech.solviria.mdclock_android.R

/** View binding of airplane_scenery_widget: the window and its scenery. */
class AirplaneSceneryWidgetBinding(
    private val rootView: FrameLayout,
    val scenery: ImageView,
    val widgetContainer: ConstraintLayout,
    val window: ImageView,
) : ViewBinding {
    override fun getRoot(): FrameLayout = rootView

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): AirplaneSceneryWidgetBinding {
            // Inflated with the parent for layout params but not attached; it is added only when
            // attachToParent is true and a parent exists.
            val root = inflater.inflate(R.layout.airplane_scenery_widget, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * A root other than a FrameLayout fails the cast with ClassCastException.
         */
        fun bind(root: View) = AirplaneSceneryWidgetBinding(
            root as FrameLayout,
            root.requiredChild(R.id.scenery),
            root.requiredChild(R.id.widgetContainer),
            root.requiredChild(R.id.window),
        )
    }
}
