package tech.solviria.mdclock_android.databinding

import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

/** Binding for dialog_select_grow_challenge.xml, built by SelectDialogFragment from the views it finds. */
class DialogSelectGrowChallengeBinding(
    @JvmField val root: FrameLayout,
    @JvmField val closeView: AppCompatImageView,
    @JvmField val container: ConstraintLayout,
    @JvmField val gifRecyclerView: RecyclerView,
)
