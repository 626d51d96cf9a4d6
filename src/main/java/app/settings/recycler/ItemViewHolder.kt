/*
 * Wraps the inflated binding for the adapter; the root must be a ConstraintLayout, or the
 * constructor's cast throws.
 */
package app.settings.recycler

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import tech.solviria.mdclock_android.databinding.SettingRecyclerItemSolviriaProductRcmdBinding

class ItemViewHolder(
    val binding: SettingRecyclerItemSolviriaProductRcmdBinding,
) : RecyclerView.ViewHolder(
    binding.root as ConstraintLayout,
)
