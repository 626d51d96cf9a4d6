/*
 * Checks that dragging the break length picker's wheel saves a new whole-minute length and that
 * the next break runs for it. The test presets a 5 minute break and opens the toolbox from the
 * main screen with TimerService bound. It then opens Focus, the repeat sheet and the length row to
 * reach the picker. Taps run Compose click actions found by label, while the drag sends real touch
 * events, so the wheel's own scrolling chooses the value.
 */
package tech.solviria.clock.android.module.toolbox

import android.content.ComponentName
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.settings.ClockSettings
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
import org.robolectric.shadows.ShadowDialog
import tech.solviria.clock.android.module.all
import tech.solviria.clock.android.module.composeRoot
import tech.solviria.clock.android.module.idleFor
import tech.solviria.clock.android.module.texts
import tech.solviria.clock.android.module.clock.ToolboxButton
import tech.solviria.clock.android.module.main.MainUI
import utils.AppContextHolder

/** The break length, picked by dragging the picker's wheel with a finger. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class ToolboxDurationPickerTest {

    /**
     * The view itself, then all its descendants, depth first.
     */
    private fun views(v: View): List<View> =
        listOf(v) + if (v is android.view.ViewGroup) (0 until v.childCount).flatMap { views(v.getChildAt(it)) } else emptyList()

    /**
     * Runs the click action of the first node whose text or content description equals label or
     * starts with label and a space, then waits 800 ms; first throws if nothing matches.
     */
    private fun tap(window: View, label: String) {
        composeRoot(window)!!.semanticsOwner.rootSemanticsNode.all().first {
            SemanticsActions.OnClick in it.config && (it.texts() + it.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty()).any { l -> l == label || l.startsWith("$label ") }
        }.config[SemanticsActions.OnClick].action!!.invoke()
        idleFor(800)
    }

    /** Drags the finger on [root] from (x, y) by dy, in small moves a frame apart, and lifts it. */
    private fun drag(root: View, x: Float, y: Float, dy: Float) {
        // Every event in the gesture carries the time the gesture began.
        val down = SystemClock.uptimeMillis()
        fun send(action: Int, yy: Float) {
            val e = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, yy, 0)
            root.dispatchTouchEvent(e)
            e.recycle()
        }
        send(MotionEvent.ACTION_DOWN, y)
        // Twenty moves of dy/20 each, 100 ms apart, with a layout pass before each move so the
        // wheel has applied the last scroll; a dy of -250 moves 12.5 px per step.
        for (i in 1..20) { idleFor(100); (root as androidx.compose.ui.node.RootForTest).measureAndLayoutForTest(); send(MotionEvent.ACTION_MOVE, y + dy * i / 20) }
        // The last move has already reached y + dy, so lifting adds no distance.
        send(MotionEvent.ACTION_UP, y + dy)
    }

    @Test
    fun draggingTheBreakLengthWheelSavesTheLengthTheNextBreakUses() {
        AppContextHolder.preferences.edit().putBoolean("onboarding_finished", true).commit()
        // Starts from a 5 minute break, in milliseconds.
        ClockSettings.setLong(ClockSettings.toolsCountdownBreakDuration, 5 * 60_000L)
        val main = Robolectric.buildActivity(MainUI::class.java).setup().get()
        idleFor(1000)
        // The toolbox is reached through the attached face's toolbox button, as a user would.
        views(main.window.decorView).filterIsInstance<ToolboxButton>().first { it.isAttachedToWindow }.performClick()
        val app = RuntimeEnvironment.getApplication()
        val service = Robolectric.buildService(TimerService::class.java).create().get()
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, TimerService::class.java), service.binder)
        // The toolbox starts with the intent the button fired, taken from the main activity's
        // shadow.
        val ui = Robolectric.buildActivity(ToolboxUI::class.java, shadowOf(main).nextStartedActivity).setup().get()
        idleFor(1000)
        tap(ui.window.decorView, "Focus")
        tap(ui.window.decorView, "Repeat")
        val sheet = ShadowDialog.getLatestDialog().window!!.decorView
        // The row shows the current length as formatTime writes it; tapping it opens the picker.
        tap(sheet, formatTime(false, 5 * 60_000L))

        val root = composeRoot(sheet)!!
        root.measureAndLayoutForTest()
        // Unmerged semantics keep each wheel's scroll range on its own node; any node with a
        // vertical scroll range is a wheel.
        val wheels = root.semanticsOwner.unmergedRootSemanticsNode.all().filter { SemanticsProperties.VerticalScrollAxisRange in it.config }
        // The wheels are sorted left to right, and the first one under 300 px tall is used.
        val minutes = wheels.sortedBy { it.boundsInRoot.left }.first { it.boundsInRoot.height < 300 }.boundsInRoot
        // A negative dy drags upward by 2.5 wheel heights, enough to move the wheel off its value.
        drag(root as View, minutes.center.x, minutes.center.y, -minutes.height * 2.5f)
        // The wheel settles over these frames before Done reads it.
        repeat(20) { idleFor(100); root.measureAndLayoutForTest() }
        tap(sheet, "Done")
        val picked = ClockSettings.getLong(ClockSettings.toolsCountdownBreakDuration)
        // The saved length must differ from 5 minutes and be whole minutes, such as 420,000 ms for
        // 7.
        assertTrue("the wheel moved off 5 minutes: $picked", picked != 5 * 60_000L && picked % 60_000L == 0L)
        assertTrue("the sheet shows the new length: ${texts(sheet)}", texts(sheet).any { it.startsWith(formatTime(false, picked)) })
        ClockSettings.setBooleanForScope(ClockSettings.toolsCountdownBreakEnabled, true, false)
        // A one-second focus ends within the two-second wait below, so the break has begun.
        ClockSettings.setLong(ClockSettings.toolsCountdownLastDuration, 1000)
        tap(ui.window.decorView, "Start")
        idleFor(2000)
        assertEquals(CountdownTimerStatus.BREAKING, ui.viewModel.countdownTimerStatus)
        // Just after the break starts, the time left is within three seconds of the picked length.
        assertTrue(ui.viewModel.countdownRemaining.longValue > picked - 3000)
    }
}
