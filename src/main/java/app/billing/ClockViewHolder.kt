package app.billing

import android.widget.FrameLayout

import androidx.recyclerview.widget.RecyclerView

import tech.solviria.clock.android.module.database.SelectCommonItemBinding

/**
 * The item view is binding.primary, which must be a FrameLayout or construction throws
 * ClassCastException.
 */
class ClockViewHolder(val binding: SelectCommonItemBinding) : RecyclerView.ViewHolder(
    binding.primary as FrameLayout
)
