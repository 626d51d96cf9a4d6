package alnemex

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.drakeet.multitype.ItemViewBinder
import tech.solviria.clock.android.module.clock.pixel.gif.GifMeta
import tech.solviria.mdclock_android.R

/**
 * One cell of the 8-bit character picker: the character's preview, marked when it is the current
 * selection. A tap hands the character to onSelect and redraws the grid.
 */
class GifViewBinder(
    private val onSelect: (GifMeta) -> Unit,
    private val selection: () -> GifMeta?,
) : ItemViewBinder<GifMeta, GifViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup) =
        GifViewHolder(inflater.inflate(R.layout.layout_pixel_gif_item, parent, false))

    override fun onBindViewHolder(holder: GifViewHolder, item: GifMeta) {
        // Compared by name, which is also what the pixelGifType setting stores.
        val selected = selection()?.toString() == item.name
        holder.gifImage?.setImageResource(item.preview)
        holder.selectIconView?.visibility = if (selected) View.VISIBLE else View.INVISIBLE
        if (selected) {
            holder.backgroundView?.setBackgroundResource(R.drawable.shape_rectangle_radius_4_grey)
        } else {
            holder.backgroundView?.background = holder.placeholder
        }
        holder.root.setOnClickListener {
            onSelect(item)
            adapter.notifyDataSetChanged()
        }
    }
}
