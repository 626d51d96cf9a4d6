package tech.solviria.clock.android.module.lockscreen

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.settings.ClockSettings

/** Starts the lock-screen clock when the screen goes off and "display on lock screen" is on. */
class ScreenStateReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action != Intent.ACTION_SCREEN_OFF) return
        if (!ClockSettings.getBoolean(ClockSettings.displayLockScreen, false)) return
        context.startActivity(
            Intent(context, LockScreenClockUI::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
    }
}
