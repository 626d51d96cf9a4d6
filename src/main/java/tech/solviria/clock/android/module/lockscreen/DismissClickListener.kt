/*
 * Click handler that dismisses the given dialog, whatever view was clicked.
 */
package tech.solviria.clock.android.module.lockscreen

import android.view.View

class DismissClickListener(private val fragment: DisplayModeDialog) : View.OnClickListener {
    override fun onClick(view: View?) = fragment.dismiss()
}
