/*
 * Holds the widget guide screen's root LinearLayout and its toolbar; getRoot returns the root with
 * its own type.
 */
package databinding

import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding
import tech.solviria.clock.android.widget.MDToolbar

/** Binding of activity_widget_guide. */
class ActivityWidgetGuideBinding(
    private val rootView: LinearLayout,
    val toolbar: MDToolbar,
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView
}
