/*
 * Text watcher whose kind picks the screen. Kind 0 copies each edit into the screensaver dialog's
 * preview text. Any other kind hides the login screen's error text and icon as the user types. The
 * remaining callbacks do nothing.
 */
package app.ui.dialog

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import tech.solviria.clock.android.module.login.LoginBaseUI
import tech.solviria.mdclock_android.databinding.LayoutScreensaverCustomTextDialogBinding

// Text watcher shared by the screensaver text dialog and the login screen.
class InputWatcher(
    val kind: Int,
    val owner: Any,
) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int): Unit =
        when (kind) {
            0 -> {
            }
            else -> {
            }
        }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int): Unit =
        when (kind) {
            0 -> {
            }

            else -> (owner as LoginBaseUI).run {
                // Clearing both on each change removes a shown error as soon as the input is
                // edited.
                binding.errorText.visibility = View.GONE
                binding.errorIcon.visibility = View.GONE
            }
        }

    override fun afterTextChanged(s: Editable?): Unit = when (kind) {
        0 -> (owner as LayoutScreensaverCustomTextDialogBinding).run {
            // Null and empty input both show "Acme", so clearing the field never leaves the
            // preview empty.
            dvdText.text = if (s.isNullOrEmpty()) "Acme" else s.toString()
        }

        else -> {
        }
    }
}
