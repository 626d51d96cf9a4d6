/*
 * Bottom-sheet callback that reacts only to state changes: kind 0 treats owner as a
 * ScreensaverTextDialog, and any other kind treats owner as a BottomSheetDialog.
 */
package app.ui.dialog

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

class BottomSheetListener(
    val kind: Int,
    val owner: Any,
) : BottomSheetBehavior.BottomSheetCallback() {
    override fun onSlide(bottomSheet: View, slideOffset: Float): Unit {}

    private fun onSheetView(it: View): Unit {}

    override fun onStateChanged(bottomSheet: View, newState: Int): Unit {
        // Owner is cast only when the matching state arrives, so an owner of the wrong type fails
        // at that moment, not at construction.
        when (kind) {
            0 -> {
                // A collapsed sheet closes the dialog
                if (newState == 4) {
                    (owner as ScreensaverTextDialog).dismiss()
                }
            }

            else -> {
                // A hidden sheet cancels the dialog
                if (newState == 5) {
                    (owner as BottomSheetDialog).cancel()
                }
            }
        }
    }
}
