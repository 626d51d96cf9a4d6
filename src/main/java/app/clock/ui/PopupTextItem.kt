/*
 * A popup menu row that shows a title and a value text side by side, inflated from its own layout
 * and fixed at 40 dp tall.
 */
package app.clock.ui

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.viewbinding.ViewBindings
import databinding.ThemeSettingRowBinding
import tech.solviria.mdclock_android.R
import utils.ViewUtils

class PopupTextItem(context: Context) : LinearLayout(context) {
    val binding: ThemeSettingRowBinding
    init {
        LayoutInflater.from(context).inflate(R.layout.popup_menu_item_text, this)
        // Id of the child view looked up last, reported if it is missing
        var missingId = R.id.item_title
        // The value view is looked up only once the title is found, so the exception names the
        // first id that is missing.
        val itemTitle: AppCompatTextView? = ViewBindings.findChildViewById(this, missingId)
        val itemValue: AppCompatTextView? = if (itemTitle != null) {
            missingId = R.id.item_value
            ViewBindings.findChildViewById(this, missingId)
        } else {
            null
        }
        if (itemTitle == null || itemValue == null) {
            val resourceName = resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
        // Unlike the switch row, this binding also receives the row itself.
        binding = ThemeSettingRowBinding(this, itemTitle, itemValue)
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        // Only the right padding is replaced, with 15 dp; the other sides are kept.
        setPadding(paddingLeft, paddingTop, ViewUtils.dp(15).toInt(), paddingBottom)
    }

    override fun onMeasure(
        widthMeasureSpec: Int,
        heightMeasureSpec: Int
    ) {
        // The height is pinned to exactly 40 dp regardless of the parent's spec.
        val fixedHeightSpec = MeasureSpec.makeMeasureSpec(ViewUtils.dp(40).toInt(), MeasureSpec.EXACTLY)
        super.onMeasure(widthMeasureSpec, fixedHeightSpec)
    }
}
