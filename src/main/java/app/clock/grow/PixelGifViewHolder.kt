/*
 * Holds one grow badge row's views, found once by id; requireViewById throws if the layout lacks
 * one, and placeholderDrawable is the unselected background.
 */
package app.clock.grow

import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import tech.solviria.mdclock_android.R

class PixelGifViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val root = view
    val placeholderDrawable = ColorDrawable()
    val selectIcon = view.requireViewById<View>(R.id.selectIcon)
    val background = view.requireViewById<View>(R.id.background)
    val gifImageView = view.requireViewById<ImageView>(R.id.gifImageView)
}
