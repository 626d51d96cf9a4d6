/*
 * Turns battery and power-save broadcasts into BatteryStatus values: a charging flag, a level
 * percentage and the power-save mode. The companion filter lists exactly the two actions onReceive
 * handles. Any other action falls through the when and changes nothing.
 */
package tech.solviria.clock.android.utils

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager
import android.os.PowerManager

/** Keeps BatteryStatus current while MainUI runs. */
class ClockReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        when (intent.action) {
            Intent.ACTION_BATTERY_CHANGED -> {
                val status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1)
                BatteryStatus.isCharging.value =
                    status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL
                val level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1)
                val scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1)
                // Both extras default to -1 when absent, and then the update is skipped so the
                // last level stays. For example, level 45 with scale 50 gives 90f.
                if (level >= 0 && scale > 0) BatteryStatus.batteryLevel.value = level * 100f / scale
            }

            PowerManager.ACTION_POWER_SAVE_MODE_CHANGED -> {
                // The broadcast only signals a change, so the current mode is read from
                // PowerManager.
                val powerManager = context.getSystemService(Context.POWER_SERVICE) as PowerManager
                BatteryStatus.powerSaveMode.value = powerManager.isPowerSaveMode
            }
        }
    }

    companion object {
        val filter = IntentFilter().apply {
            addAction(Intent.ACTION_BATTERY_CHANGED)
            addAction(PowerManager.ACTION_POWER_SAVE_MODE_CHANGED)
        }
    }
}
