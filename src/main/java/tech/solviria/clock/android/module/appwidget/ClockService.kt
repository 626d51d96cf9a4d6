/*
 * Runs a service that redraws clock widgets on each system minute tick and, when enabled,
 * registers a lock-screen controller's receiver for screen on and off broadcasts. onCreate
 * registers both receivers, and onDestroy unregisters whichever are registered. onStartCommand can
 * switch the screen receiver through an intent extra, then redraws at once. Each redraw copies the
 * current time into one shared Calendar and hands it to WidgetUpdater, holding a lock on the
 * service.
 */
package tech.solviria.clock.android.module.appwidget

import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.IBinder
import android.util.Log
import androidx.core.content.ContextCompat
import java.util.Calendar
import java.util.Date
import java.util.TimeZone
import app.runtime.ClockTicker
import tech.solviria.clock.android.module.clock.core.TimerType
import tech.solviria.clock.android.module.lockscreen.LockScreenController
import tech.solviria.clock.android.module.lockscreen.ScreenStateReceiver
import app.widget.WidgetUpdater

class ClockService : Service() {

    private val calendar = Calendar.getInstance(TimeZone.getDefault())
    private val clockTicker = ClockTicker(TimerType.MINUTE)

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    private val lockScreenController = LockScreenController()
    /**
     * Set after the screen receiver is registered and cleared after it is unregistered; it guards
     * unregister calls, because Android throws IllegalArgumentException for a receiver that isn't
     * registered.
     */
    private var screenReceiverRegistered = false

    override fun onCreate() {
        super.onCreate()
        Log.d("MD-CLOCK", "onCreate")
        registerScreenReceiver()
        val intentFilter1 = IntentFilter().apply {
            addAction(Intent.ACTION_TIME_TICK)
        }
        ContextCompat.registerReceiver(
            this,
            timeTickReceiver,
            intentFilter1,
            ContextCompat.RECEIVER_NOT_EXPORTED
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        if (screenReceiverRegistered) {
            unregisterReceiver(lockScreenController.receiver as ScreenStateReceiver)
            screenReceiverRegistered = false
        }
        // No flag is needed here, since onCreate always registers the tick receiver.
        unregisterReceiver(timeTickReceiver)
    }

    /**
     * ACTION_TIME_TICK arrives once a minute, and each tick redraws with the time read at that
     * moment.
     */
    private val timeTickReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) = refreshTime(Calendar.getInstance().time)
    }

    fun registerScreenReceiver() {
        Log.d("MD-CLOCK", "LockScreenService.onCreate")
        IntentFilter().apply {
            addAction(Intent.ACTION_SCREEN_OFF)
            addAction(Intent.ACTION_SCREEN_ON)
            // Inside apply, this is the IntentFilter, so the receiver gets the filter holding both
            // screen actions.
            registerReceiver(
                lockScreenController.receiver as ScreenStateReceiver,
                this
            )
            screenReceiverRegistered = true
        }
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        Log.d("MD-CLOCK", "onStartCommand")
        synchronized(this) {
            intent?.extras?.let { extras ->
                if (extras.containsKey("lockscreen_listener_enabled")) {
                    if (extras.getBoolean("lockscreen_listener_enabled", false)) {
                        registerScreenReceiver()
                    } else if (screenReceiverRegistered) {
                        unregisterReceiver(lockScreenController.receiver as ScreenStateReceiver)
                        screenReceiverRegistered = false
                    }
                }
            }
            refreshTime(Calendar.getInstance().time)
        }
        // If the system kills the service, it restarts it and redelivers the last intent, so the
        // lock-screen extra is applied again.
        return START_REDELIVER_INTENT
    }

    private fun refreshTime(data: Date) {
        // The lock is reentrant, so the nested call from onStartCommand, which already holds it,
        // does not deadlock.
        synchronized(this) {
            calendar.time = data
            updateWidgets()
        }
    }

    private fun updateWidgets() {
        WidgetUpdater.updateWidgets(applicationContext, calendar)
    }

    companion object {
        /** The companion itself; reading it loads this class. */
        val state: Companion get() = this
        /**
         * Returns the same companion object as state.
         */
        val stable: Companion get() = state

        /** Starts the service, which redraws every widget at once and then on each minute tick. */
        fun start(context: Context) {
            context.startService(Intent(context, ClockService::class.java))
        }
    }
}
