/*
 * Dialog fragment built from dialog_settings_option. open sets whether back and outside taps can
 * dismiss it, then shows it with the class's simple name as its tag.
 */
package app.settings.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import tech.solviria.mdclock_android.R

/** The gesture hint opened from the Usage card: how to use the clock face. */
class SettingsOptionDialog : DialogFragment() {

    fun open(fragmentManager: FragmentManager, cancelable: Boolean) {
        isCancelable = cancelable
        show(fragmentManager, SettingsOptionDialog::class.simpleName)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_settings_option, container, false).also {
            // If the layout has no close button, findViewById returns null and no listener is
            // attached.
            it.findViewById<View>(R.id.closeButton)?.setOnClickListener { dismiss() }
        }
}
