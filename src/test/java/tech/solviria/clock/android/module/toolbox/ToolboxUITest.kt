/*
 * Tests the toolbox screen as a user reaches it, through the toolbox button on MainUI's clock
 * face, and drives it through Compose semantics. Nodes, labels and tap find and click elements by
 * their visible text or description. openToolbox binds ToolboxUI to a Robolectric-built
 * TimerService and keeps the face and the service in fields, so tests can read elapsed time,
 * rounds, notifications and the face's icon. Timer settings are written through ClockSettings
 * before the screen opens. The media scanner shadow lets the share flow finish.
 */
package tech.solviria.clock.android.module.toolbox

import android.app.Notification
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Vibrator
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.settings.ClockSettings
import java.io.File
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import tech.solviria.clock.android.module.clock.ToolboxButton
import tech.solviria.clock.android.module.main.MainUI
import tech.solviria.mdclock_android.R
import utils.AppContextHolder

/** The toolbox as the user reaches it: the toolbox button on the main screen's clock face. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi", shadows = [ToolboxUITest.MediaScanner::class])
class ToolboxUITest {

    /** The system's media scanner, which Robolectric lacks: it reports each scanned file at a file URI. */
    @Implements(MediaScannerConnection::class)
    class MediaScanner {
        /**
         * Static so Robolectric can call it in place of scanFile; it reports only the first path,
         * ignores the types, and calls the listener at once.
         */
        companion object {
            @JvmStatic @Implementation
            fun scanFile(c: Context, paths: Array<String>, types: Array<String>?, done: MediaScannerConnection.OnScanCompletedListener) =
                done.onScanCompleted(paths[0], Uri.fromFile(File(paths[0])))
        }
    }

    /**
     * Runs ms/100 steps of looper time and real time; 2100 gives 21 steps and 250 gives 2.
     */
    private fun idle(ms: Long) = repeat((ms / 100).toInt()) { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); Thread.sleep(100) }

    /**
     * Polls up to 100 times, about ten seconds in all, and ends with one last check that fails if
     * the condition never held.
     */
    private fun until(done: () -> Boolean) {
        repeat(100) { if (done()) return; idle(100) }
        assertTrue(done())
    }

    private fun views(v: View): List<View> =
        listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { views(v.getChildAt(it)) } else emptyList()

    /**
     * Lists every semantics node of the window's first Compose root, parent before children.
     */
    private fun nodes(window: View): List<SemanticsNode> {
        fun all(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap { all(it) }
        return all(views(window).filterIsInstance<RootForTest>().first().semanticsOwner.rootSemanticsNode)
    }

    /**
     * Content descriptions come first, then texts; a missing property adds nothing.
     */
    private fun labels(n: SemanticsNode) =
        n.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty() + n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text }

    private fun texts(window: View) = nodes(window).flatMap { labels(it) }

    /** Taps the first clickable element of the window that shows [label], as a finger would. */
    private fun tap(window: View, label: String, wait: Long = 800) {
        val all = nodes(window)
        val node = all.firstOrNull { SemanticsActions.OnClick in it.config && labels(it).any { l -> l == label || l.startsWith("$label ") } }
            ?: throw AssertionError("no '$label' to tap among ${all.map { labels(it) + (SemanticsActions.OnClick in it.config) }}")
        node.config[SemanticsActions.OnClick].action!!.invoke()
        idle(wait)
    }

    /**
     * Read on each use, so it gives the newest dialog; reading it before any dialog has shown
     * fails.
     */
    private val dialog get() = ShadowDialog.getLatestDialog().window!!.decorView

    /**
     * Set by openToolbox; reading either field before that call throws.
     */
    private lateinit var face: ToolboxButton
    private lateinit var service: TimerService

    /** Starts the app on the main screen and taps the toolbox button of the clock face. */
    private fun openToolbox(): ToolboxUI {
        AppContextHolder.preferences.edit().putBoolean("onboarding_finished", true).commit()
        val main = Robolectric.buildActivity(MainUI::class.java).setup().get()
        idle(1000)
        face = views(main.window.decorView).filterIsInstance<ToolboxButton>().first { it.isAttachedToWindow }
        face.performClick()
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(ToolboxUI::class.java.name, intent.component!!.className)
        val app = RuntimeEnvironment.getApplication()
        service = Robolectric.buildService(TimerService::class.java).create().get()
        // Registered before the activity is built, so a bind made while the activity starts
        // reaches this service.
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, TimerService::class.java), service.binder)
        val ui = Robolectric.buildActivity(ToolboxUI::class.java, intent).setup().get()
        idle(1000)
        return ui
    }

    @Test
    fun theCountUpTimerStartsPausesResumesAndStopsIntoTheFinishSheetWhileTheFaceShowsIt() {
        val ui = openToolbox()
        val screen = ui.window.decorView
        tap(screen, "Stopwatch")
        tap(screen, "Start", 2100)
        assertEquals(AddTimerStatus.RUNNING, ui.viewModel.addTimerStatus.value)
        // The face's timer icon is fully shown while the timer runs and hidden once it stops.
        assertEquals("the face's timer ring shows the running timer", 1f, face.iconView.alpha)
        tap(screen, "Pause", 500)
        // Elapsed time is read after pausing and again 500 ms later; an unchanged value shows that
        // the pause held.
        val paused = service.addTimeElapsed
        assertEquals(AddTimerStatus.PAUSED, ui.viewModel.addTimerStatus.value)
        idle(500)
        assertEquals(paused, service.addTimeElapsed)
        tap(screen, "Start", 1000)
        assertTrue(service.addTimeElapsed > paused)
        tap(screen, "Stop", 1500)
        val info = ui.viewModel.dialogState.value!!
        // About 2.1 s of running before the pause and 1 s after it, so at least 2.5 s leaves some
        // slack.
        assertTrue(info.durationMillis >= 2500)
        val sheet = texts(dialog)
        // The sheet shows the duration as formatTimerDuration writes it, and the finish time in
        // the app's time format.
        assertTrue(sheet.toString(), formatTimerDuration(true, info.durationMillis) in sheet)
        assertTrue(sheet.any { it.contains(app.skin.DateFormats.timeFormat.format(info.finishedAt)) })
        assertEquals(0f, face.iconView.alpha)
        tap(dialog, "Done")
        assertEquals(false, ui.viewModel.isDialogShown.value)
    }

    @Test
    fun aFocusCountdownRunsIntoABreakAndBackAsSetAndEndsOnItsOwnWithoutBreaks() {
        // A 3 s focus, a 2 s break, vibration on, and the OFFSCREEN sound.
        ClockSettings.setLong(ClockSettings.toolsCountdownLastDuration, 3000)
        ClockSettings.setLong(ClockSettings.toolsCountdownBreakDuration, 2000)
        ClockSettings.setBooleanForScope(ClockSettings.toolsCountdownBreakEnabled, true, false)
        ClockSettings.setBooleanForScope(ClockSettings.toolsCountdownAlarmVibrate, true, false)
        ClockSettings.setStringForScope(ClockSettings.toolsCountdownAlarmSound, TimerSound.OFFSCREEN.name, false)
        val ui = openToolbox()
        val screen = ui.window.decorView
        tap(screen, "Focus")
        tap(screen, "Start", 300)
        // Polls until the 3 s focus has run out into the break.
        until { ui.viewModel.countdownTimerStatus == CountdownTimerStatus.BREAKING }
        val sounds = shadowOf(TimerSoundPlayer.soundPool)
        assertTrue("the break starts with the long sound", sounds.wasResourcePlayed(R.raw.timer_offscreen_long))
        // The break starts with a 500 ms vibration.
        assertEquals(500L, shadowOf(ui.getSystemService(Vibrator::class.java)).milliseconds)

        // the notification shows the break, and its action pauses and resumes it
        var note = shadowOf(service).lastForegroundNotification
        assertEquals("Focus - Break", note.extras.getString(Notification.EXTRA_TITLE))
        // Sending the first notification action's saved intent to onStartCommand stands for
        // pressing that action.
        service.onStartCommand(shadowOf(note.actions[0].actionIntent).savedIntent, 0, 2)
        idle(300)
        assertEquals(CountdownTimerStatus.PAUSED_BREAKING, ui.viewModel.countdownTimerStatus)
        note = shadowOf(service).lastForegroundNotification
        assertEquals("Resume", note.actions[0].title)
        service.onStartCommand(shadowOf(note.actions[0].actionIntent).savedIntent, 0, 3)
        until { ui.viewModel.countdownTimerStatus == CountdownTimerStatus.RUNNING }
        // After the break, the service counts the second round.
        assertEquals(2, service.currentRound)
        assertTrue("the next round starts with the short sound", sounds.wasResourcePlayed(R.raw.timer_offscreen_short))
        tap(screen, "Stop", 1000)
        tap(dialog, "Done")

        // With breaks off, the next countdown ends at its 3 s length and opens the finish sheet,
        // leaving the status IDLE.
        ClockSettings.setBooleanForScope(ClockSettings.toolsCountdownBreakEnabled, false, false)
        tap(screen, "Start", 300)
        until { ui.viewModel.isDialogShown.value }
        assertEquals(CountdownTimerStatus.IDLE, ui.viewModel.countdownTimerStatus)
        assertEquals(3000L, ui.viewModel.dialogState.value!!.durationMillis)
        // Waits for the sheet's text to appear before reading it.
        idle(1000)
        assertTrue(formatTimerDuration(true, 3000) in texts(dialog))
        tap(dialog, "Done")
    }

    @Test
    fun theAlertAndRepeatSheetsSaveTheSoundWithAPreviewTheVibrationAndTheBreakSwitch() {
        val ui = openToolbox()
        val screen = ui.window.decorView
        tap(screen, "Focus")
        tap(screen, "Alert")
        tap(dialog, "Marimba")
        // Radio rows are the nodes with a Selected property, in TimerSound.all order, so the index
        // of MINDFUL picks its row.
        val radios = nodes(dialog).filter { SemanticsProperties.Selected in it.config }
        radios[TimerSound.all.indexOf(TimerSound.MINDFUL)].config[SemanticsActions.OnClick].action!!.invoke()
        idle(500)
        assertTrue("picking a sound plays it", shadowOf(TimerSoundPlayer.soundPool).wasResourcePlayed(R.raw.timer_mindful_short))
        tap(dialog, "Done")
        assertEquals(TimerSound.MINDFUL, TimerSound.current())
        val vibrate = ClockSettings.getBoolean(ClockSettings.toolsCountdownAlarmVibrate, false)
        // The first toggle on the alert sheet writes the vibration setting, and clicking it flips
        // that setting.
        nodes(dialog).first { SemanticsProperties.ToggleableState in it.config }.config[SemanticsActions.OnClick].action!!.invoke()
        idle(300)
        assertEquals(!vibrate, ClockSettings.getBoolean(ClockSettings.toolsCountdownAlarmVibrate, false))
        tap(dialog, "Done")

        tap(screen, "Repeat")
        val breaks = ClockSettings.getBoolean(ClockSettings.toolsCountdownBreakEnabled, false)
        nodes(dialog).first { SemanticsProperties.ToggleableState in it.config }.config[SemanticsActions.OnClick].action!!.invoke()
        idle(300)
        assertEquals(!breaks, ClockSettings.getBoolean(ClockSettings.toolsCountdownBreakEnabled, false))
        // The row showing the break length, formatted as formatTime writes it, opens the picker.
        tap(dialog, formatTime(false, ClockSettings.getLong(ClockSettings.toolsCountdownBreakDuration)))
        val page = texts(dialog)
        // The picker shows a colon and no longer shows the break switch label.
        assertTrue("the break length picker opens: $page", ":" in page && "Take breaks" !in page)
    }

    @Test
    fun shareOnTheFinishSheetWritesTheImageAndOpensTheShareChooser() {
        val ui = openToolbox()
        tap(ui.window.decorView, "Stopwatch")
        tap(ui.window.decorView, "Start", 1000)
        tap(ui.window.decorView, "Stop", 1500)
        tap(dialog, "Share", 1500)
        val chooser = shadowOf(ui).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The chooser wraps a send intent; its stream URI comes from the media scanner shadow as a
        // file URI, so its path names the written file.
        val send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        val image = File(send.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!.path!!)
        assertTrue(image.name.startsWith("focus-share-") && image.length() > 0)
        // Decodes the shared image to check that it is 1125 px wide.
        assertEquals(1125, android.graphics.BitmapFactory.decodeByteArray(image.readBytes(), 0, image.length().toInt()).width)
    }
}
