package tech.solviria.clock.android.module.lockscreen

import android.content.Context
import android.content.Intent
import tech.solviria.clock.android.module.appwidget.ClockService

/**
 * (Re)starts ClockService, whose onCreate registers the screen receiver; the receiver reads
 * displayLockScreen itself on each SCREEN_OFF. No lockscreen_listener_enabled extra is sent:
 * ClockService would register the receiver twice, or unregister it twice and throw.
 */
object UpdateLockScreenClockService {
    fun invoke(context: Context) {
        context.startService(Intent(context, ClockService::class.java))
    }
}
