package tech.solviria.mdclock_android.databinding

import android.widget.Button
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

/** Binding of dialog_pro_paid_channel; PaidChannelDialogFragment looks the views up and fills it. */
class DialogProPaidChannelBinding {
    lateinit var closeView: AppCompatImageView
    lateinit var container: ConstraintLayout
    lateinit var recyclerView: RecyclerView
    lateinit var submitButton: Button
}
