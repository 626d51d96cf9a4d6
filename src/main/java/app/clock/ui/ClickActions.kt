/*
 * Opens the settings screen or the toolbox screen on click, chosen by kind. The two companion
 * functions can also be called directly with any Context.
 */
package app.clock.ui

import android.content.Context
import android.content.Intent
import android.view.View
import tech.solviria.clock.android.module.setting.SettingsUI
import tech.solviria.clock.android.module.toolbox.ToolboxUI

/**
 * Kind 0 opens SettingsUI; any other kind opens ToolboxUI.
 */
class ClickActions(val context: Context, val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Only kind 0 opens settings; every other value, negative ones included, opens the
        // toolbox.
        if (kind == 0) openSettings(context) else openToolbox(context)
    }

    companion object {
        fun openSettings(context: Context) {
            // Each call starts a new activity through an explicit Intent with no extras or flags.
            context.startActivity(Intent(context, SettingsUI::class.java))
        }

        fun openToolbox(context: Context) {
            context.startActivity(Intent(context, ToolboxUI::class.java))
        }
    }
}
