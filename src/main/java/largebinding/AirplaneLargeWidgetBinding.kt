/*
 * Inflates airplane_large_widget and holds its six named children as typed fields. inflate hands
 * the root to bind, and bind looks up each child through requiredChild, which fails when an id is
 * absent.
 */
package largebinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import tech.solviria.mdclock_android.databinding.requiredChild
import tech.solviria.mdclock_android.R

/** View binding of airplane_large_widget: the window with its scenery, the time, AM/PM and date. */
class AirplaneLargeWidgetBinding(
    private val rootView: FrameLayout,
    val amPm: TextView,
    val date: TextView,
    val scenery: ImageView,
    val time: TextView,
    val widgetContainer: ConstraintLayout,
    val window: ImageView,
) : ViewBinding {
    /**
     * The FrameLayout root that bind received.
     */
    override fun getRoot(): FrameLayout = rootView

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): AirplaneLargeWidgetBinding {
            // Inflated with the parent for layout params but not attached, so the root is added to
            // the parent only when attachToParent is true and a parent exists.
            val root = inflater.inflate(R.layout.airplane_large_widget, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * A root other than a FrameLayout fails the cast with ClassCastException; the children are
         * passed in constructor order.
         */
        fun bind(root: View) = AirplaneLargeWidgetBinding(
            root as FrameLayout,
            root.requiredChild(R.id.amPm),
            root.requiredChild(R.id.date),
            root.requiredChild(R.id.scenery),
            root.requiredChild(R.id.time),
            root.requiredChild(R.id.widgetContainer),
            root.requiredChild(R.id.window),
        )
    }
}
