/*
 * Runs ClockService through its lifecycle with Robolectric and compares the application's count of
 * registered receivers before and after. One test starts the service twice, as a repeated start
 * would. The other starts it with the lock-screen listener extra set to false. After destroy, the
 * count must equal the starting count, so every receiver registered during the run must be gone.
 */
package tech.solviria.clock.android.module.appwidget

import android.content.Intent
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** ClockService as the app runs it: started (the start-up and the lock-screen setting start it again), then stopped. */
@RunWith(RobolectricTestRunner::class)
class ClockServiceTest {

    @Test
    fun startedTwiceThenDestroyedLeavesNoReceiverBehind() {
        val app = shadowOf(RuntimeEnvironment.getApplication())
        val before = app.registeredReceivers.size
        Robolectric.buildService(ClockService::class.java, Intent()).create().startCommand(0, 1).startCommand(0, 2).destroy()
        assertTrue(app.registeredReceivers.size == before)
    }

    @Test
    fun theLockScreenListenerTurnedOffThenDestroyed() {
        val app = shadowOf(RuntimeEnvironment.getApplication())
        val before = app.registeredReceivers.size
        val off = Intent().putExtra("lockscreen_listener_enabled", false)
        Robolectric.buildService(ClockService::class.java, off).create().startCommand(0, 1).destroy()
        assertTrue(app.registeredReceivers.size == before)
    }
}
