/*
 * Setting row with a checkbox switch. bindSwitch must run first, because setChecked and
 * setSwitchEnabled act only through the binding it creates. Until then holder is null and they
 * silently do nothing. Overriding setEnabled keeps the checkbox's enabled, focusable and clickable
 * flags in step with the row.
 */
package tech.solviria.clock.android.module.setting.view

import android.content.Context
import android.util.AttributeSet
import android.widget.CompoundButton
import android.widget.TextView

import androidx.appcompat.widget.AppCompatCheckBox

import base.BaseSettingItem

import androidx.viewbinding.ViewBindings

import tech.solviria.mdclock_android.databinding.LayoutSettingSwitchItemBinding

import tech.solviria.mdclock_android.R

class SwitchItem(context: Context, attrs: AttributeSet? = null) : BaseSettingItem(context, attrs, 0) {

    override fun layoutId(): Int = R.layout.layout_setting_switch_item

    var holder: LayoutSettingSwitchItemBinding? = null

    fun bindSwitch(
        checked: Boolean,
        onCheckedChange: CompoundButton.OnCheckedChangeListener
    ) {
        // A missing switch or text view throws with the resource name, so no binding is built from
        // a partial layout.
        val switchView = ViewBindings.findChildViewById(this, R.id.switchView) as AppCompatCheckBox?
            ?: throw NullPointerException(
                "Missing required view with ID: ${resources.getResourceName(R.id.switchView)}"
            )
        val text = ViewBindings.findChildViewById(this, R.id.text) as TextView?
            ?: throw NullPointerException(
                "Missing required view with ID: ${resources.getResourceName(R.id.text)}"
            )
        holder = LayoutSettingSwitchItemBinding(this, switchView, text)
        // The checked state is set before the listener is attached, so the initial value never
        // triggers onCheckedChange.
        switchView.isChecked = checked
        switchView.setOnCheckedChangeListener(onCheckedChange)
    }

    /** 更新开关的选中状态 */
    fun setChecked(checked: Boolean) {
        (holder?.switchView as AppCompatCheckBox?)?.isChecked = checked
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        setSwitchEnabled(enabled)
    }

    fun setSwitchEnabled(enabled: Boolean) {
        (holder?.switchView as AppCompatCheckBox?)?.apply {
            isEnabled = enabled
            isFocusable = enabled
            isClickable = enabled
        }
    }
}
