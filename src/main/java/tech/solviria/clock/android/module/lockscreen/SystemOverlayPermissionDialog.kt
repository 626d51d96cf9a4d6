/*
 * A dialog asking for the system overlay permission. onCreateView sets up the window with no
 * title, a 0.7 dim and a transparent background. It then inflates the layout, checks that the
 * button, hint text and title exist, and wraps the root and button in PathBuffer. onViewCreated
 * uses that binding, which the fragment lifecycle sets first, to send button clicks to
 * ClickDispatcher with 17 and this dialog. Any configuration change dismisses the dialog.
 */
package tech.solviria.clock.android.module.lockscreen

import android.content.res.Configuration
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment as r_2
import androidx.viewbinding.ViewBindings
import holder.PathBuffer
import tech.solviria.mdclock_android.R
import app.clock.ui.ClickDispatcher
import utils.ViewUtils

class SystemOverlayPermissionDialog : r_2() {

    lateinit var binding: PathBuffer

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Must run before the dialog's content is set, or the window feature request is rejected.
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val window = dialog?.window
        window?.let { ViewUtils.configureWindow(it) }

        window?.run {
            setDimAmount(0.7f)
            // Skips the background when the window has no attributes; a ColorDrawable with no
            // color is transparent.
            attributes ?: return@run
            setBackgroundDrawable(ColorDrawable())
        }

        val view = inflater.inflate(R.layout.dialog_system_overlay_permission, container, false)
        // All views of the layout must be present, otherwise report the first missing one
        var id = R.id.btn
        val button = ViewBindings.findChildViewById(view, id) as AppCompatButton?
        if (button != null) {
            id = R.id.hintText
            if (ViewBindings.findChildViewById(view, id) as TextView? != null) {
                id = R.id.title
                if (ViewBindings.findChildViewById(view, id) as TextView? != null) {
                    // The root must be a ConstraintLayout or this cast fails.
                    val root = view as ConstraintLayout
                    binding = PathBuffer(root, button)
                    return root
                }
            }
        }
        // id holds the last ID checked, so the message names the view that was not found.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        (binding.button as AppCompatButton).setOnClickListener(ClickDispatcher(17, this))
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        dismiss()
    }
}
