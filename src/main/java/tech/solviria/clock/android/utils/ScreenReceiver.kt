package tech.solviria.clock.android.utils

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

/** Finishes the lock-screen clock that registered it once the user unlocks. */
class ScreenReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action == Intent.ACTION_USER_PRESENT) (context as? Activity)?.finish()
    }

    companion object {
        val intentFilter = IntentFilter(Intent.ACTION_USER_PRESENT)
    }
}
