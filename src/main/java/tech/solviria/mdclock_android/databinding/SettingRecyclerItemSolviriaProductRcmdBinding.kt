package tech.solviria.mdclock_android.databinding

import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

/** Binding of setting_recycler_item_solviria_product_rcmd. */
class SettingRecyclerItemSolviriaProductRcmdBinding(
    private val rootView: ConstraintLayout,
    val actionButton: TextView,
    val backgroundView: ImageView,
    val descView: TextView,
    val installedView: AppCompatImageView,
    val productLogoView: AppCompatImageView,
    val titleView: TextView,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView
}
