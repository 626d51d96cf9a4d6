package app.settings.recycler

import android.widget.LinearLayout

import androidx.recyclerview.widget.RecyclerView
import tech.solviria.mdclock_android.databinding.SettingRecyclerItemGeneralBinding

// ANNOTATED: container for display toggles and general actions
class GeneralViewHolder(
    val binding: SettingRecyclerItemGeneralBinding
) : RecyclerView.ViewHolder(binding.root as LinearLayout)
