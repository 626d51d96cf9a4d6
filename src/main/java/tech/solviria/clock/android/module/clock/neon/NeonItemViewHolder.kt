/*
 * Holds one selectable grid cell, looking up its selection marker and preview image once when the
 * holder is created.
 */
package tech.solviria.clock.android.module.clock.neon

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView.ViewHolder as d1_2
import tech.solviria.mdclock_android.R

class NeonItemViewHolder(val containerView: View) : d1_2(containerView) {
    val selectIconView = containerView.findViewById<View>(R.id.selectIcon)
    val previewImage = containerView.findViewById<ImageView>(R.id.imageView)
}
