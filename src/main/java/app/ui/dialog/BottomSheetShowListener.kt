package app.ui.dialog

import android.content.DialogInterface
import android.graphics.Color
import android.view.View
import com.google.android.material.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

class BottomSheetShowListener(
    val owner: ScreensaverTextDialog,
) : DialogInterface.OnShowListener {
    private var registeredCallback: BottomSheetListener? = null

    override fun onShow(dialog: DialogInterface?) {
        val b = this.owner
        // If the sheet container is absent, the dialog is left unconfigured.
        val container = (dialog as BottomSheetDialog).findViewById<View>(R.id.design_bottom_sheet) ?: return
        container.setBackgroundColor(Color.TRANSPARENT)
        val behavior = BottomSheetBehavior.from(container)
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
        behavior.peekHeight = 0

        // A new callback is built on each show. The previously registered callback is removed
        // first so that callbacks do not pile up when the dialog is shown
        // again.
        registeredCallback?.let { behavior.removeBottomSheetCallback(it) }
        val callback = BottomSheetListener(0, b)
        registeredCallback = callback

        // 同一回调只注册一次
        behavior.addBottomSheetCallback(callback)
    }
}
