/*
 * Caches one grid cell's views, found by id once when the holder is built, so each bind reaches
 * the select icon, background and GIF image without searching the layout again.
 */
package alnemex

import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import tech.solviria.mdclock_android.R

class GifViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    @JvmField
    val root: View = view
    @JvmField
    val placeholder = ColorDrawable()
    @JvmField
    val selectIconView = view.findViewById<View>(R.id.selectIcon)
    @JvmField
    val backgroundView = view.findViewById<View>(R.id.background)
    @JvmField
    val gifImage = view.findViewById<ImageView>(R.id.gifImageView)
}
