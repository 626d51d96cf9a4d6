/*
 * Setting row inflated from the text-item layout; its value TextView is filled in, and a layout
 * without that view is ignored.
 */
package tech.solviria.clock.android.module.setting.view

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

import base.BaseSettingItem

import tech.solviria.mdclock_android.R

class TextItem(context: Context, attrs: AttributeSet?) : BaseSettingItem(context, attrs, 0) {

    override fun layoutId(): Int = R.layout.layout_setting_text_item

    fun setValue(value: String?) {
        findViewById<TextView>(R.id.value)?.text = value
    }
}
