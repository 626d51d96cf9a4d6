package app.billing

import android.widget.FrameLayout

import androidx.recyclerview.widget.RecyclerView

import tech.solviria.mdclock_android.databinding.LayoutRecyclerItemSelectCommonBinding

/**
 * The item view is the row's root FrameLayout.
 */
class ClockViewHolder(val binding: LayoutRecyclerItemSelectCommonBinding) : RecyclerView.ViewHolder(
    binding.root
)
