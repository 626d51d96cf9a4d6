/*
 * Settings button that shows the grey settings icon and hands its clicks to a ClickActions built
 * from the context and 0.
 */
package tech.solviria.clock.android.module.clock

import app.clock.ui.ClickActions

import android.content.Context
import android.util.AttributeSet

import tech.solviria.clock.android.widget.MDButton
import tech.solviria.mdclock_android.R

class SettingButton(
    context: Context,
    attrs: AttributeSet?
) : MDButton(context, attrs, 0) {

    companion object {
        const val DEFAULT_VALUE = 0
    }

    init {
        setIcon(R.drawable.ic_icon_settings_grey_20)
        setOnClickListener(ClickActions(context, 0))
    }
}
