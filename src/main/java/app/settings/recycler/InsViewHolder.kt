/*
 * A RecyclerView holder that only wraps its item view.
 */
package app.settings.recycler

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class InsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
