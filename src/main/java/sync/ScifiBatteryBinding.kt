/*
 * Binds layout_battery_scifi: inflate builds the view tree and passes it to bind, which casts the
 * root to FrameLayout and looks up statusText, throwing NullPointerException with the resource
 * name when that view is absent.
 */
package sync

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import tech.solviria.mdclock_android.R

/** View binding of layout_battery_scifi: one status line. */
class ScifiBatteryBinding(private val rootView: FrameLayout, val statusText: TextView) : ViewBinding {
    override fun getRoot(): FrameLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ScifiBatteryBinding {
            // Inflated unattached so bind gets the layout's own root; attaching happens
            // afterwards, and a null parent leaves the view unattached.
            val root = inflater.inflate(R.layout.layout_battery_scifi, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(root: View) = ScifiBatteryBinding(
            root as FrameLayout,
            ViewBindings.findChildViewById(root, R.id.statusText)
                ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.statusText)),
        )
    }
}
