/*
 * Checks the path of a push notification message. The test empties the process list and hands the
 * message to Firebase's FcmBroadcastProcessor. It then waits for the app's messaging service to be
 * started and runs that service with the captured intent. It checks that exactly one notification
 * is posted with the message's title and body. waitFor polls a condition and runs the main looper
 * between tries.
 */
package tech.solviria.clock.android.module.messaging

import android.app.ActivityManager
import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import com.google.firebase.messaging.FcmBroadcastProcessor
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** A push message, handed on the way Firebase's own receiver hands it, reaches the app's messaging service. */
@RunWith(RobolectricTestRunner::class)
class ClockMessagingServiceTest {

    /**
     * Tries at most 50 times, each try idling the looper 100 ms and sleeping 100 ms, so it gives
     * up after about 5 s. It returns quietly on timeout and leaves the next assertion to report
     * the failure.
     */
    private fun waitFor(done: () -> Boolean) {
        repeat(50) { if (done()) return; ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); Thread.sleep(100) }
    }

    @Test
    fun aNotificationMessageReceivedInTheBackgroundIsShown() {
        val app = RuntimeEnvironment.getApplication()
        // no screen of the app is open
        shadowOf(app.getSystemService(ActivityManager::class.java)).setProcesses(emptyList())
        // The gcm.n.title and gcm.n.body extras carry the text that the final assertions expect in
        // the notification.
        val message = Intent("com.google.android.c2dm.intent.RECEIVE").setPackage(app.packageName)
            .addFlags(Intent.FLAG_RECEIVER_FOREGROUND)
            .putExtra("google.message_id", "0:1").putExtra("gcm.n.e", "1")
            .putExtra("gcm.n.title", "New clock face").putExtra("gcm.n.body", "Try the neon clock")
        FcmBroadcastProcessor(app).process(message)
        var started: Intent? = null
        // nextStartedService takes one entry per call, so started is reassigned on each poll until
        // the messaging service turns up.
        waitFor { started = shadowOf(app).nextStartedService; started?.component?.className == ClockMessagingService::class.java.name }
        assertEquals(ClockMessagingService::class.java.name, started!!.component!!.className)

        // Builds the service from the captured intent and gives it a start command, so it handles
        // the message.
        Robolectric.buildService(ClockMessagingService::class.java, started).create().startCommand(0, 1)
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        waitFor { notifications.allNotifications.isNotEmpty() }
        // single() fails on zero notifications as well as on more than one.
        val shown = notifications.allNotifications.single()
        assertEquals("New clock face", shown.extras.getString(Notification.EXTRA_TITLE))
        assertEquals("Try the neon clock", shown.extras.getString(Notification.EXTRA_TEXT))
    }
}
