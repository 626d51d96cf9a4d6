/*
 * Shows a dialog, anchored at the bottom and filling the screen, where the user picks the
 * lock-screen display mode: AOD or system. onCreateView styles the window, inflates the layout,
 * checks every required child and stores four of them in binding. onViewCreated then reads binding
 * to wire clicks and show the saved choice, so it relies on onCreateView having run first. Radio
 * clicks save the setting at once through DisplayModeRadioListener, so the close and submit
 * buttons only dismiss.
 */
package tech.solviria.clock.android.module.lockscreen

import a3.DisplayModeBinding
import android.content.res.Configuration
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import utils.ViewUtils
import app.settings.ClockSettings
import androidx.viewbinding.ViewBindings
import tech.solviria.mdclock_android.R

class DisplayModeDialog : DialogFragment() {
    /**
     * Assigned in onCreateView; reading it before that throws, because it is lateinit.
     */
    lateinit var binding: DisplayModeBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Every window step below is skipped when dialog is null. The title feature is requested
        // before any content is inflated.
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog?.window?.let { ViewUtils.setupDialogWindow(it) }
        // Darkens the content behind the dialog to 70 percent dim.
        dialog?.window?.setDimAmount(0.7f)

        dialog?.window?.attributes?.let { params ->
            params.gravity = Gravity.BOTTOM
            // Reassigning the attributes is what applies the changed gravity to the window.
            dialog?.window?.attributes = params
            // A ColorDrawable built with no colour is transparent, so the default dialog frame is
            // not drawn behind the layout.
            dialog?.window?.setBackgroundDrawable(ColorDrawable())
        }

        // The layout is inflated without attaching it, because the fragment attaches the returned
        // view itself.
        val view = inflater.inflate(R.layout.dialog_lock_screen_diaplay_mode, container, false)

        // Every child view is required; a missing one aborts with its resource name.
        val missingView = { id: Int ->
            NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        }
        val closeImage = ViewBindings.findChildViewById(view, R.id.closeView) as AppCompatImageView? ?: throw missingView(R.id.closeView)
        // These views are only checked for presence; nothing keeps a reference to them.
        ViewBindings.findChildViewById(view, R.id.container) as ConstraintLayout? ?: throw missingView(R.id.container)
        ViewBindings.findChildViewById<View>(view, R.id.divider1) ?: throw missingView(R.id.divider1)
        ViewBindings.findChildViewById<View>(view, R.id.divider2) ?: throw missingView(R.id.divider2)
        val aodRadio = ViewBindings.findChildViewById(view, R.id.radioAOD) as AppCompatRadioButton? ?: throw missingView(R.id.radioAOD)
        val systemRadio = ViewBindings.findChildViewById(view, R.id.radioSystem) as AppCompatRadioButton?
            ?: throw missingView(R.id.radioSystem)
        val submit = ViewBindings.findChildViewById(view, R.id.submitButton) as AppCompatButton? ?: throw missingView(R.id.submitButton)
        ViewBindings.findChildViewById(view, R.id.title) as TextView? ?: throw missingView(R.id.title)
        ViewBindings.findChildViewById(view, R.id.tvAOD) as TextView? ?: throw missingView(R.id.tvAOD)
        ViewBindings.findChildViewById(view, R.id.tvAODDesc) as TextView? ?: throw missingView(R.id.tvAODDesc)
        ViewBindings.findChildViewById(view, R.id.tvSystem) as TextView? ?: throw missingView(R.id.tvSystem)
        ViewBindings.findChildViewById(view, R.id.tvSystemDesc) as TextView? ?: throw missingView(R.id.tvSystemDesc)
        // The cast assumes the layout's root is a FrameLayout; any other root throws
        // ClassCastException.
        val root = view as FrameLayout

        // Only the four views that get listeners or state later are kept in the binding.
        binding = DisplayModeBinding().apply {
            closeView = closeImage
            radioAod = aodRadio
            radioSystem = systemRadio
            submitButton = submit
        }
        return root
    }

    override fun onStart() {
        super.onStart()
        // Runs in onStart, after the dialog window exists, so the full-screen size overrides the
        // default dialog size.
        dialog?.window?.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.MATCH_PARENT
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.apply {
            closeView.setOnClickListener(DismissClickListener(this@DisplayModeDialog))
            // Submit saves nothing itself; the setting is already stored when a radio button is
            // clicked.
            submitButton.setOnClickListener(DismissClickListener(this@DisplayModeDialog))

            // A missing setting reads as false, so the system option starts checked.
            val isAOD = ClockSettings.getBoolean(ClockSettings.displayLockScreenAod, false)
            radioSystem.isChecked = !isAOD
            radioAod.isChecked = isAOD

            // Both buttons use the same listener class, which tells them apart by the clicked
            // view's id.
            radioAod.setOnClickListener(DisplayModeRadioListener(this))
            radioSystem.setOnClickListener(DisplayModeRadioListener(this))
        }
    }

    /**
     * The change is passed to super, then the dialog is dismissed.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        dismiss()
    }
}
