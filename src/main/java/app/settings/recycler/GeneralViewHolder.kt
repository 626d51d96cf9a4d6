package app.settings.recycler

import android.widget.LinearLayout

import androidx.lifecycle.f1_2
import androidx.recyclerview.widget.RecyclerView

// ANNOTATED: container for display toggles and general actions
class GeneralViewHolder(
    val binding: f1_2
) : RecyclerView.ViewHolder(binding.b as LinearLayout)
