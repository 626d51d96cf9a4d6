package app.settings.recycler

import androidx.recyclerview.widget.RecyclerView

/**
 * Holder whose item view is a RecyclerView, kept with that type.
 */
class RecyclerViewHolder(val recyclerView: RecyclerView) : RecyclerView.ViewHolder(recyclerView)
