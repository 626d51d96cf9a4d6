/*
 * Wraps the activity_main views: a FrameLayout root, a ViewPager2 and a RecyclerView. Both inflate
 * overloads end in bind. bind either builds the binding or throws, naming the first child id it
 * could not find.
 */
package tech.solviria.mdclock_android.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import androidx.viewpager2.widget.ViewPager2
import tech.solviria.mdclock_android.R

class ActivityMainBinding private constructor(
    private val rootView: FrameLayout,
    val clockRootContainer: ViewPager2,
    val clocksRecyclerView: RecyclerView,
) : ViewBinding {
    override fun getRoot(): FrameLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivityMainBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ActivityMainBinding {
            // Inflates detached and adds the root on the next line. Parent still supplies layout
            // params, and the call returns the inflated root rather than the parent.
            val root = inflater.inflate(R.layout.activity_main, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(rootView: View): ActivityMainBinding {
            // id is a var so the final throw names the lookup that failed: clockRootContainer if
            // the pager is absent, otherwise clocksRecyclerView.
            var id = R.id.clockRootContainer
            val pager = ViewBindings.findChildViewById<ViewPager2>(rootView, id)
            if (pager != null) {
                id = R.id.clocksRecyclerView
                val list = ViewBindings.findChildViewById<RecyclerView>(rootView, id)
                if (list != null) return ActivityMainBinding(rootView as FrameLayout, pager, list)
            }
            throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
        }
    }
}
