package app.settings.recycler

import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import tech.solviria.clock.android.module.database.SelectCommonItemBinding
import app.clock.ui.ClickDispatcher

class ActionViewHolder(
    val binding: SelectCommonItemBinding,
) : RecyclerView.ViewHolder(binding.primary as ConstraintLayout) {
    /**
     * The listener is attached once per holder rather than on each bind. Only the tertiary view is
     * clickable, and it reports this holder.
     */
    init {
        (binding.tertiary as TextView).setOnClickListener(
            ClickDispatcher(
                2,
                this,
            ),
        )
    }
}
