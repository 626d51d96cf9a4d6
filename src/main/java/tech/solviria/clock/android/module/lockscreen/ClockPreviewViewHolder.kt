package tech.solviria.clock.android.module.lockscreen

import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import tech.solviria.mdclock_android.R

/** One clock face cell of the clock picker (layout_clock_preview_item). */
class ClockPreviewViewHolder(val rootView: View) : RecyclerView.ViewHolder(rootView) {
    /** The unselected background, reused on every bind. */
    val colorDrawable = ColorDrawable()
    val gifView: ImageView = rootView.requireViewById(R.id.gifImageView)
    val selectIconView: View = rootView.requireViewById(R.id.selectIcon)
    val backgroundView: View = rootView.requireViewById(R.id.background)
}
