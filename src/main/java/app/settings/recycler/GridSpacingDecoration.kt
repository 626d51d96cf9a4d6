/*
 * Gives each cell of the two-row grid negative offsets so cells overlap, with larger ones past the
 * first column and in the lower row.
 */
package app.settings.recycler

import android.graphics.Rect
import androidx.recyclerview.widget.RecyclerView
import utils.ViewUtils

class GridSpacingDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect,
        position: Int,
        parent: RecyclerView,
    ) {
        outRect.set(0, 0, 0, 0)
        outRect.top = ViewUtils.dp(-16).toInt()

        if (position > 1) {
            outRect.left = ViewUtils.dp(-40).toInt()
        } else {
            outRect.left = ViewUtils.dp(-16).toInt()
        }

        // Position 3, for example, gets dp(-40) both left and top.
        if (position % 2 == 1) {
            outRect.top = ViewUtils.dp(-40).toInt()
        }
    }
}
