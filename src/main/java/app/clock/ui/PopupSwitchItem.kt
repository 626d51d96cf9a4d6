/*
 * A 40 dp tall popup row with a title and a checkbox bound to a boolean preference. setConfig
 * fills the row and hooks the checkbox to CheckedChangeListener type 0, which stores each change
 * and may send analytics.
 */
package app.clock.ui

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatTextView
import app.labels.label
import app.settings.BooleanPref
import app.settings.ClockSettings
import androidx.viewbinding.ViewBindings
import databinding.PopupSwitchBinding
import tech.solviria.mdclock_android.R
import utils.ViewUtils

class PopupSwitchItem(context: Context) : LinearLayout(context) {
    val binding: PopupSwitchBinding

    init {
        LayoutInflater.from(context).inflate(R.layout.popup_menu_item_switch, this)
        // Id of the child view looked up last, reported if it is missing
        var missingId = R.id.item_switch
        // The title is looked up only once the switch is found, so missingId always names the
        // first view that is absent.
        val itemSwitch: AppCompatCheckBox? = ViewBindings.findChildViewById(this, missingId)
        val itemTitle: AppCompatTextView? = if (itemSwitch != null) {
            missingId = R.id.item_title
            ViewBindings.findChildViewById(this, missingId)
        } else {
            null
        }
        if (itemSwitch == null || itemTitle == null) {
            val resourceName = resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
        binding = PopupSwitchBinding(itemSwitch, itemTitle)
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        // Only the right padding is replaced, with 15 dp; the other sides keep their current
        // values.
        setPadding(paddingLeft, paddingTop, ViewUtils.dp(15).toInt(), paddingBottom)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The height is forced to exactly 40 dp whatever the parent asks for; the width spec
        // passes through unchanged.
        val fixedHeightSpec = MeasureSpec.makeMeasureSpec(ViewUtils.dp(40).toInt(), MeasureSpec.EXACTLY)
        super.onMeasure(widthMeasureSpec, fixedHeightSpec)
    }

    fun setConfig(item: BooleanPref) {
        val binding = binding
        binding.itemTitle.text = item.label()
        val checked = ClockSettings.getBoolean2(item, false)
        // On a first call no listener is attached yet, so loading the stored value neither writes
        // it back nor sends analytics.
        binding.itemSwitch.isChecked = checked
        binding.itemSwitch.setOnCheckedChangeListener(CheckedChangeListener(0, item))
    }
}
