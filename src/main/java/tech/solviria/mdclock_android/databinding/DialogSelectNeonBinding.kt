package tech.solviria.mdclock_android.databinding

import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

/** The views of dialog_select_neon that NeonSelectDialogFragment uses. */
class DialogSelectNeonBinding(
    val root: FrameLayout,
    val closeView: AppCompatImageView,
    val container: ConstraintLayout,
    val gifRecyclerView: RecyclerView,
)
