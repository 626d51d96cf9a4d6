/*
 * Holds the activity_dev views: a ScrollView root, a LinearLayout container, a toolbar and three
 * NumberView instances, all passed in by the caller.
 */
package tech.solviria.mdclock_android.databinding

import android.widget.LinearLayout
import android.widget.ScrollView
import tech.solviria.clock.android.module.clock.flip.NumberView
import tech.solviria.clock.android.widget.MDToolbar
import androidx.viewbinding.ViewBinding

/** Binding of activity_dev. */
class ActivityDevBinding(
    private val rootView: ScrollView,
    val baseNumberView: NumberView,
    val bottomNumberView: NumberView,
    val container: LinearLayout,
    val toolbar: MDToolbar,
    val topNumberView: NumberView,
) : ViewBinding {
    override fun getRoot(): ScrollView = rootView
}
