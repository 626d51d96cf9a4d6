/*
 * Holds the views of one theme row, looked up once when the holder is built. The !! makes a row
 * layout without any of the three ids fail at that point. Each holder keeps its own ColorDrawable.
 */
package tech.solviria.clock.android.module.lockscreen

import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import tech.solviria.mdclock_android.R

class ThemeViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val rootView: View = view
    val gifView: ImageView = view.findViewById<ImageView>(R.id.gifImageView)!!
    val backgroundView: View = view.findViewById<View>(R.id.background)!!
    val selectIconView: View = view.findViewById<View>(R.id.selectIcon)!!
    val colorDrawable = ColorDrawable()
}
