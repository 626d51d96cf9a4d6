package app.settings.recycler

import airplane.AirplaneSmallBinding
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView

/**
 * The binding root must be a LinearLayout, or construction throws ClassCastException.
 */
class SettingsViewHolder(
    val binding: AirplaneSmallBinding,
) : RecyclerView.ViewHolder(binding.root as LinearLayout)
