/*
 * Walks the toolbox timers through count-up, finish, countdown, pause, resume, break and stop, and
 * saves a PNG of the screen at each stage under target/screenshots. It runs on the plain
 * Application class, so it sets AppContextHolder.context itself. It also binds ToolboxUI to a
 * Robolectric-built TimerService by registering that service's binder before the activity starts.
 * Steps are driven by ToolboxTimerAction codes, by ResetFlagAction, by touches at fixed pixel
 * points of the 411dp xxhdpi screen, and by start commands sent straight to the service. State is
 * checked after each step.
 */
package tech.solviria.clock.android.module.toolbox

import android.graphics.Bitmap
import android.graphics.Canvas
import java.io.File
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = android.app.Application::class, qualifiers = "w411dp-h891dp-xxhdpi")
class ToolboxCheckTest {
    /**
     * Draws the laid-out window into an ARGB_8888 bitmap of its size and writes it as a lossless
     * PNG, creating the folder first; a window with zero width or height would make createBitmap
     * throw.
     */
    private fun shot(ui: ToolboxUI, name: String) {
        val root = ui.window.decorView
        val bmp = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bmp))
        val f = File("target/screenshots/$name.png"); f.parentFile.mkdirs()
        f.outputStream().use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
    /**
     * Steps 100 ms of looper time and 100 ms of real time until ms runs out, rounding up, so 150
     * runs two steps.
     */
    private fun idle(ms: Long) {
        var left = ms
        while (left > 0) { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); Thread.sleep(100); left -= 100 }
    }

    @Test
    fun toolboxTimers() {
        // The plain Application does not fill this holder, so the test fills it before any app
        // code reads it.
        utils.AppContextHolder.context = RuntimeEnvironment.getApplication()
        val app = RuntimeEnvironment.getApplication()
        val service = Robolectric.buildService(TimerService::class.java).create().get()
        // Once the service's binder is registered for its component, a bind to TimerService
        // reaches this instance, as the next check confirms.
        org.robolectric.Shadows.shadowOf(app).setComponentNameAndServiceForBindService(
            android.content.ComponentName(app, TimerService::class.java), service.binder)
        val ui = Robolectric.buildActivity(ToolboxUI::class.java).setup().get()
        idle(300)
        assertEquals(service, ui.timerService)
        idle(1000)
        shot(ui, "toolbox-idle")
        ToolboxTimerAction(ui, 1).invoke()
        idle(1500)
        assertEquals(AddTimerStatus.RUNNING, ui.viewModel.addTimerStatus.value)
        shot(ui, "toolbox-countup")
        ToolboxTimerAction(ui, 3).invoke()
        idle(1500)
        assertNotNull(ui.viewModel.dialogState.value)
        shot(ui, "toolbox-finish")
        ResetFlagAction(ui.viewModel, 0).invoke()
        // The timer type switches to countdown after the reset has run.
        ui.viewModel.timerType = TimerType.COUNTDOWN
        idle(1000)
        shot(ui, "toolbox-countdown-idle")
        // A down and an up 50 ms later at the same window pixel act as a finger tap.
        fun tap(x: Float, y: Float) {
            val root = ui.window.decorView
            val t = android.os.SystemClock.uptimeMillis()
            root.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0))
            root.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, x, y, 0))
        }
        // Two points on one row open two sheets; each sheet is drawn and dismissed before the next
        // tap. No folder is created here, because shot has already made it.
        for ((name, x) in listOf("repeat" to 247f, "alert" to 985f)) {
            tap(x, 1612f)
            idle(1500)
            val dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog()
            assertNotNull(dialog)
            val root = dialog.window!!.decorView
            val bmp = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bmp))
            File("target/screenshots/toolbox-sheet-$name.png").outputStream().use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
            dialog.dismiss()
            idle(500)
        }
        ToolboxTimerAction(ui, 4).invoke()
        idle(2500)
        assertEquals(CountdownTimerStatus.RUNNING, ui.viewModel.countdownTimerStatus)
        shot(ui, "toolbox-countdown-running")
        // A running countdown has put the service in the foreground with a notification.
        assertNotNull(org.robolectric.Shadows.shadowOf(service).lastForegroundNotification)
        // Start commands with pausing set to true and then false pause and resume the countdown
        // without going through the screen.
        service.onStartCommand(android.content.Intent(app, TimerService::class.java).putExtra("timer_type", "COUNTDOWN").putExtra("pausing", true), 0, 1)
        idle(300)
        assertEquals(CountdownTimerStatus.PAUSED, ui.viewModel.countdownTimerStatus)
        service.onStartCommand(android.content.Intent(app, TimerService::class.java).putExtra("timer_type", "COUNTDOWN").putExtra("pausing", false), 0, 2)
        idle(300)
        assertEquals(CountdownTimerStatus.RUNNING, ui.viewModel.countdownTimerStatus)
        ToolboxTimerAction(ui, 7).invoke()
        idle(1500)
        // The countdown is now in its break.
        assertEquals(CountdownTimerStatus.BREAKING, ui.viewModel.countdownTimerStatus)
        shot(ui, "toolbox-break")
        ToolboxTimerAction(ui, 6).invoke()
        idle(1500)
        // Stopping returns the countdown to IDLE.
        assertEquals(CountdownTimerStatus.IDLE, ui.viewModel.countdownTimerStatus)
        shot(ui, "toolbox-countdown-stopped")
    }
}
