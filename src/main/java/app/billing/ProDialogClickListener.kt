/*
 * Handles the dialog's close and submit buttons, choosing the action by tag.
 */
package app.billing

import android.view.View
import androidx.appcompat.app.AppCompatActivity

import tech.solviria.clock.android.module.pro.viewmodels.ProViewModel

class ProDialogClickListener(
    val dialog: PaidChannelDialogFragment,
    val tag: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        // Tag 0 dismisses the dialog. Any other tag buys the channel currently selected in
        // ProViewModel, and does nothing when no channel is selected.
        when (tag) {
            0 -> dialog.dismiss()
            else -> {
                val activity = dialog.requireActivity() as AppCompatActivity
                val channel = ProViewModel.paidChannel.value
                if (channel != null) {
                    ProViewModel.model.purchase(activity, channel)
                }
            }
        }
    }
}
