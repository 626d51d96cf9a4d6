/*
 * Shows battery level as a percentage, power-save mode and charging state as LiveData that
 * observers can watch. Initial values come from BatteryManager properties, or from the sticky
 * ACTION_BATTERY_CHANGED broadcast when that service is missing. state is only another name for
 * isCharging.
 */
package tech.solviria.clock.android.utils

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager
import android.os.PowerManager
import androidx.lifecycle.MutableLiveData as k0_2
import utils.AppContextHolder
import androidx.core.content.ContextCompat

/**
 * The values are set in init, on first access, and kept current by ClockReceiver.
 */
object BatteryStatus {

    val batteryLevel = k0_2<Float>()
    val powerSaveMode = k0_2<Boolean>()
    val isCharging = k0_2<Boolean>()
    val state get() = isCharging

    init {
        val powerManager = AppContextHolder.get().getSystemService(Context.POWER_SERVICE) as PowerManager
        // setValue must run on the main thread, so the first access to this object has to happen
        // there.
        powerSaveMode.setValue(powerManager.isPowerSaveMode)

        val intentFilter = IntentFilter(Intent.ACTION_BATTERY_CHANGED)
        // Passing a null receiver only returns the last sticky broadcast and registers nothing, so
        // nothing needs to be unregistered.
        val intent = AppContextHolder.get().registerReceiver(null, intentFilter)
        val batteryManager =
            ContextCompat.getSystemService(AppContextHolder.get(), BatteryManager::class.java)

        if (batteryManager != null) {
            val status = batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_STATUS)
            // A full battery also counts as charging.
            isCharging.setValue(
                status == BatteryManager.BATTERY_STATUS_CHARGING ||
                        status == BatteryManager.BATTERY_STATUS_FULL
            )
            // BATTERY_PROPERTY_CAPACITY is already a percentage, so no scaling is done on this
            // path.
            batteryLevel.setValue(batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY).toFloat())
        } else {
            // Fall back to the sticky battery broadcast.
            val status = intent?.getIntExtra(BatteryManager.EXTRA_STATUS, -1) ?: -1
            isCharging.setValue(
                status == BatteryManager.BATTERY_STATUS_CHARGING ||
                        status == BatteryManager.BATTERY_STATUS_FULL
            )
            val level = intent?.getIntExtra(BatteryManager.EXTRA_LEVEL, -1) ?: -1
            val scale = intent?.getIntExtra(BatteryManager.EXTRA_SCALE, -1) ?: -1
            // Turns the level into a percentage of scale, for example level 45 with scale 50 gives
            // 90, and coerceAtLeast keeps the result from going below 0.
            batteryLevel.value = (level * 100f / scale).coerceAtLeast(0f)
        }
    }
}
