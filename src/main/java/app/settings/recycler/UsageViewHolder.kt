/*
 * Plain item-view holder. DialogItemViewHolder is another name for it.
 */
package app.settings.recycler

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class UsageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

typealias DialogItemViewHolder = UsageViewHolder
