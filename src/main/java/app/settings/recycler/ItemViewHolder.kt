package app.settings.recycler

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import snapshot.DigitalSnapShotViews

/**
 * The binding root must be a ConstraintLayout, or construction throws ClassCastException.
 */
class ItemViewHolder(
    val binding: DigitalSnapShotViews,
) : RecyclerView.ViewHolder(
    binding.root as ConstraintLayout,
)
