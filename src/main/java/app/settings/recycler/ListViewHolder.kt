/*
 * Wraps the binding; its root must be a LinearLayout, or the constructor's cast throws
 * ClassCastException.
 */
package app.settings.recycler

import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import tech.solviria.mdclock_android.databinding.SettingRecyclerItemVersionBinding

class ListViewHolder(
    val binding: SettingRecyclerItemVersionBinding,
) : RecyclerView.ViewHolder(binding.root as LinearLayout)
