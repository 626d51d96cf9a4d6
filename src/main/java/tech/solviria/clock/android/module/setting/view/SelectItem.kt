/*
 * Setting row inflated from the select-item layout; its selection image can be given an icon and a
 * corner radius.
 */
package tech.solviria.clock.android.module.setting.view

import android.content.Context
import android.util.AttributeSet

import base.BaseSettingItem

import tech.solviria.clock.android.widget.RoundedImageView
import tech.solviria.mdclock_android.R

class SelectItem(context: Context, attrs: AttributeSet? = null) : BaseSettingItem(context, attrs, 0) {

    override fun layoutId(): Int = R.layout.layout_setting_select_item

    /** 为 selection 图片设置图标与圆角半径 */
    fun setIconWithRadius(iconRes: Int, radiusPx: Int) {
        // Does nothing if the inflated layout has no selection view.
        findViewById<RoundedImageView>(R.id.selection)?.apply {
            setImageResource(iconRes)
            setRadiusPx(radiusPx)
        }
    }
}
