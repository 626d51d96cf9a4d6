package app.settings.recycler

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

// ANNOTATED: category section title holder
class CategoryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    /**
     * The cast requires the category layout's root to be a TextView.
     */
    val titleView: TextView = itemView as TextView  // ANNOTATED: category title label
}
