/*
 * Holds one theme-list row binding and passes its primary view to RecyclerView as the item view.
 */
package tech.solviria.clock.android.module.appwidget.config

import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import tech.solviria.mdclock_android.databinding.LayoutThemeSelectItemBinding as SelectCommonItemBinding

/**
 * Construction throws if primary is not a FrameLayout.
 */
class ThemeViewHolder(val binding: SelectCommonItemBinding) :
    RecyclerView.ViewHolder(binding.primary as FrameLayout)
