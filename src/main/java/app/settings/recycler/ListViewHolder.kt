package app.settings.recycler

import airplane.AirplaneSceneryWidgetBinding
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView

/**
 * The binding root must be a LinearLayout, or construction throws ClassCastException.
 */
class ListViewHolder(
    val binding: AirplaneSceneryWidgetBinding,
) : RecyclerView.ViewHolder(binding.root as LinearLayout)
