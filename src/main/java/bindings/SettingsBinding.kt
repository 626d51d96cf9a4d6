/*
 * Holds the settings screen's list and toolbar; getRoot returns the LinearLayout root with its own
 * type.
 */
package bindings

import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import tech.solviria.clock.android.widget.MDToolbar

/** Binding of activity_settings. */
class SettingsBinding(private val rootView: LinearLayout, val recyclerView: RecyclerView, val toolbar: MDToolbar) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView
}
