package app.settings.recycler

import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import tech.solviria.mdclock_android.databinding.SettingRecyclerItemProBinding
import app.clock.ui.ClickDispatcher

class ActionViewHolder(
    val binding: SettingRecyclerItemProBinding,
) : RecyclerView.ViewHolder(binding.root as ConstraintLayout) {
    /**
     * The listener is attached once per holder rather than on each bind. Only the viewMore view is
     * clickable, and it reports this holder.
     */
    init {
        (binding.viewMore as TextView).setOnClickListener(
            ClickDispatcher(
                2,
                this,
            ),
        )
    }
}
