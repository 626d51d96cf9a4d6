/*
 * Wraps the binding; its root must be a LinearLayout, or the constructor's cast throws
 * ClassCastException.
 */
package app.settings.recycler

import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import tech.solviria.mdclock_android.databinding.SettingRecyclerItemSupportBinding

class SettingsViewHolder(
    val binding: SettingRecyclerItemSupportBinding,
) : RecyclerView.ViewHolder(binding.root as LinearLayout)
