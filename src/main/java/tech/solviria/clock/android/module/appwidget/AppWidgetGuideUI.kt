/*
 * Shows a guide screen whose toolbar title comes from a string resource and whose toolbar action
 * closes the screen. onCreate first styles the activity and window, then inflates the layout. It
 * finds the toolbar by ID, wraps the root and toolbar in the binding, and sets the content before
 * setting up the toolbar.
 */
package tech.solviria.clock.android.module.appwidget

import android.os.Bundle
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBindings
import databinding.ActivityWidgetGuideBinding
import tech.solviria.clock.android.widget.MDToolbar
import tech.solviria.mdclock_android.R
import utils.ViewUtils

class AppWidgetGuideUI : AppCompatActivity() {

    private lateinit var binding: ActivityWidgetGuideBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ViewUtils.applyActivityStyle(this)
        ViewUtils.applyWindowStyle(this.window, true)
        val view = layoutInflater.inflate(R.layout.activity_widget_guide, null, false)
        val toolbarId = R.id.toolbar
        // This fails fast and names the missing resource, because the binding needs a non-null
        // toolbar.
        val toolbar = ViewBindings.findChildViewById(view, toolbarId) as MDToolbar?
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(toolbarId)
            )
        // The cast assumes the layout's root is a LinearLayout; any other root throws
        // ClassCastException.
        val root = view as LinearLayout
        binding = ActivityWidgetGuideBinding(root, toolbar)
        setContentView(root)
        binding.toolbar.setup(ViewUtils.getString(R.string.use_widget)) { finish() }
    }
}
