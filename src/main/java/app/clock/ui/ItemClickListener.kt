package app.clock.ui

import android.view.View
import app.clock.grow.SelectionAdapter

/**
 * A tap on a picker cell: hands the cell's item to the adapter's selection callback and redraws
 * the list so the check mark moves. Kinds 1 and 7 are built as (item, kind, adapter), the others
 * as (adapter, kind, item).
 */
class ItemClickListener(
    private val first: Any?,
    private val kind: Int,
    private val second: Any?,
) : View.OnClickListener {
    override fun onClick(v: View) {
        val itemFirst = kind == 1 || kind == 7
        val adapter = (if (itemFirst) second else first) as SelectionAdapter<*>
        adapter.customSelect(if (itemFirst) first else second)
        adapter.adapter.notifyDataSetChanged()
    }
}
