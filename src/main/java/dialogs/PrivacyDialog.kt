package dialogs

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import tech.solviria.clock.android.module.PrivacyConsent
import tech.solviria.clock.android.module.PrivacyDialog as PrivacyDialogContent

/**
 * Hosts the privacy agreement (a Compose dialog) over a View-based screen. Its own window is
 * transparent, so only the agreement shows.
 */
class PrivacyDialog : DialogFragment() {

    /** Shows the agreement unless it was agreed already; force shows it anyway. */
    fun show(manager: FragmentManager, force: Boolean) {
        if (force || !PrivacyConsent.isAgreed) show(manager, "PrivacyDialog")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            setContent { PrivacyDialogContent(onDismissRequest = { dismissAllowingStateLoss() }) }
        }

    override fun onStart() {
        super.onStart()
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }
}
