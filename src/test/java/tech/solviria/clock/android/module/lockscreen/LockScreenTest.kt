/*
 * Tests the lock-screen clock end to end: LockScreenSettingUI's switches and pickers, the preview
 * it shows, ClockService's screen and unlock receivers, and LockScreenClockUI over the keyguard.
 * Helpers find a switch inside a SwitchItem row, find the clock inside a container's
 * ClockSwipeLayout, and tap a list row inside a dialog found by tag. Choices persist through
 * ClockSettings. A LockScreenClockUI built after a choice therefore shows it, and so does the one
 * ClockService starts when the screen goes off.
 */
package tech.solviria.clock.android.module.lockscreen

import android.content.Intent
import android.graphics.Matrix
import android.graphics.RectF
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.CompoundButton
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowSettings
import app.clock.ui.BaseClockView
import app.clock.ui.ClockSwipeLayout
import app.clock.ui.FaceTests
import app.runtime.SoundPlayer
import app.settings.ClockSettings
import app.skin.ClockSkin
import tech.solviria.clock.android.models.ClockTheme
import tech.solviria.clock.android.module.appwidget.ClockService
import tech.solviria.clock.android.module.clock.flip.NumberView
import tech.solviria.clock.android.module.main.ClockRegistry
import tech.solviria.clock.android.module.main.face
import tech.solviria.clock.android.module.main.startMain
import tech.solviria.clock.android.module.setting.SettingsUI
import tech.solviria.clock.android.module.setting.view.SwitchItem
import tech.solviria.mdclock_android.R
import utils.ViewUtils

/** The lock-screen clock: its settings screen, ClockService's screen receiver and the clock over the keyguard. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LockScreenTest {

    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * ms/100 rounds, each advancing the main looper 100 ms and sleeping 100 ms of real time;
     * idle(100) is one round.
     */
    private fun idle(ms: Long) = repeat((ms / 100).toInt()) { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); Thread.sleep(100) }

    /**
     * Each SwitchItem wraps its toggle under R.id.switchView, and the tests click that toggle
     * itself.
     */
    private fun switchOf(ui: android.app.Activity, id: Int): CompoundButton =
        ui.findViewById<SwitchItem>(id)!!.findViewById<CompoundButton>(R.id.switchView)!!

    /**
     * The clock sits two levels down: the container's first child is a ClockSwipeLayout, whose
     * clockView holds the BaseClockView.
     */
    private fun clockIn(container: ViewGroup): BaseClockView = (container.getChildAt(0) as ClockSwipeLayout).clockView.clockView

    private fun preview(ui: LockScreenSettingUI) = clockIn(ui.findViewById<ViewGroup>(R.id.clockRootContainer)!!)

    /**
     * Builds the settings screen through its whole start-up and then lets it settle for 200 ms.
     */
    private fun settings(): LockScreenSettingUI = Robolectric.buildActivity(LockScreenSettingUI::class.java).setup().get().also { idle(200) }

    /** Taps the item at [position] of the list in the dialog shown under [tag]. */
    private fun pick(ui: LockScreenSettingUI, tag: String, position: Int) {
        idle(200)
        val dialog = ui.supportFragmentManager.findFragmentByTag(tag) as DialogFragment
        // Depth-first search that returns the first RecyclerView at or below v, or null when there
        // is none.
        fun list(v: View): RecyclerView? = v as? RecyclerView
            ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { list(g.getChildAt(it)) } }
        val rv = list(dialog.requireView())!!
        // Measuring and laying out at 1080 by 4000 px makes the list bind its rows; otherwise
        // findViewHolderForAdapterPosition returns null.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        rv.layout(0, 0, 1080, 4000)
        // Rows that contain an itemRoot view take the click there, and other rows take it on the
        // item view.
        rv.findViewHolderForAdapterPosition(position)!!.itemView.let { it.findViewById<View>(R.id.itemRoot) ?: it }.performClick()
        idle(200)
    }

    /**
     * Sends the screen-off broadcast and returns the activity it started, or null when none was.
     */
    private fun screenOff(): Intent? {
        app.sendBroadcast(Intent(Intent.ACTION_SCREEN_OFF))
        idle(100)
        // nextStartedActivity removes the intent it returns from Robolectric's queue, so each call
        // sees only starts made since the previous one.
        return shadowOf(app).nextStartedActivity
    }

    /**
     * With overlay permission granted, turning the feature on and choosing a clock and theme must
     * make screen-off start LockScreenClockUI with that clock and theme; turning it off again must
     * stop further starts.
     */
    @Test
    fun settingOnAndScreenOffShowsTheChosenClockAndThemeAndOffStopsIt() {
        ShadowSettings.setCanDrawOverlays(true)
        val ui = settings()
        switchOf(ui, R.id.displayLockScreenSwitch).performClick()
        switchOf(ui, R.id.lockscreenSyncInAppTheme).performClick()   // the lock screen's own clock and theme
        // Finds the first skin that is not flip and has at least two themes, so picking theme
        // position 1 is a real change. The same index is the row tapped below, so the dialog's
        // rows are taken to be in ClockSkin.all order.
        val index = ClockSkin.all.indexOfFirst { it != ClockSkin.flip && (ClockRegistry.factories[it.type]?.themes?.size ?: 0) > 1 }
        val skin = ClockSkin.all[index]
        ui.findViewById<View>(R.id.lockscreenSelectClock)!!.performClick()
        pick(ui, "lock_screen_select_clock", index)
        assertEquals(skin, preview(ui).getClockInfo())
        val theme = ClockRegistry.factories[skin.type]!!.themes[1].theme
        ui.findViewById<View>(R.id.lockscreenClockTheme)!!.performClick()
        pick(ui, "lock_screen_clock_theme", 1)
        assertEquals(theme, preview(ui).uiConfig.theme)
        assertNull(ui.supportFragmentManager.findFragmentByTag("lock_screen_clock_theme"))

        // The service is created before the broadcast; without it, screen-off is expected to start
        // nothing.
        Robolectric.buildService(ClockService::class.java).create()
        val started = screenOff()!!
        assertEquals(LockScreenClockUI::class.java.name, started.component!!.className)
        // The started intent is handed to the new activity, so it is built from exactly what the
        // service sent.
        val lock = Robolectric.buildActivity(LockScreenClockUI::class.java, started).setup().get()
        val clock = clockIn(lock.binding.clockRootContainer)
        assertEquals(skin, clock.getClockInfo())
        assertEquals(theme, clock.uiConfig.theme)
        idle(1100)
        // After 1100 ms the clock must read hour 9, minute 41 rather than the current time; the
        // assertion message ties this to showing a Pro-only clock without Pro.
        assertEquals("a Pro-only clock without Pro", listOf(9, 41), listOf(clock.calendar[java.util.Calendar.HOUR_OF_DAY], clock.calendar[java.util.Calendar.MINUTE]))

        // The settings activity is still alive, so its switch turns the feature off, and
        // screen-off then starts no activity.
        switchOf(ui, R.id.displayLockScreenSwitch).performClick()
        assertNull(screenOff())
    }

    /**
     * On a 360 by 780 dp screen the preview must be the whole face shrunk into its frame, both
     * when first opened through the main screen and settings and after scrolling.
     */
    @Test
    @Config(qualifiers = "w360dp-h780dp")
    fun thePreviewScalesTheWholeFaceIntoItsFrameAtOpenAndWhileScrolling() {
        // Reaches the lock-screen settings as a user would: the face's setting button starts
        // SettingsUI, whose lockDisplay row starts LockScreenSettingUI.
        face(startMain().get()).settingButton!!.performClick()
        Robolectric.buildActivity(SettingsUI::class.java, shadowOf(app).nextStartedActivity).setup().get().also { idle(300) }
            .findViewById<View>(R.id.lockDisplay)!!.performClick()
        val ui = Robolectric.buildActivity(LockScreenSettingUI::class.java, shadowOf(app).nextStartedActivity).setup().get().also { idle(1200) }
        // Maps the view's own bounds through its matrix to window coordinates, so the rect carries
        // every parent's scale and scroll.
        fun onScreen(v: View) = RectF(0f, 0f, v.width.toFloat(), v.height.toFloat()).also { Matrix().apply { v.transformMatrixToGlobal(this) }.mapRect(it) }
        fun wholeFaceInFrame() {
            val frame = onScreen(ui.findViewById(R.id.clockContainer)!!)
            // The face is expected at screen size times this scale, which is the frame width less
            // 40 dp over the screen width; for example, a 1000 px frame, a 100 px margin and a
            // 1080 px screen give 900/1080 ≈ 0.833.
            val scale = (frame.width() - ViewUtils.dpToPx(40)) / ui.resources.displayMetrics.widthPixels
            val face = onScreen(preview(ui))
            // Both sides are compared with one pixel of tolerance for rounding.
            assertEquals(ui.resources.displayMetrics.widthPixels * scale, face.width(), 1f)
            assertEquals(ui.resources.displayMetrics.heightPixels * scale, face.height(), 1f)
            // Only digits that are shown count, and at least one must exist so the containment
            // check below cannot pass on nothing.
            val digits = FaceTests.allViews(preview(ui)).filter { it is NumberView && it.isShown }
            assertTrue(digits.isNotEmpty())
            (digits + preview(ui)).forEach { assertTrue(frame.contains(onScreen(it))) }
        }
        wholeFaceInFrame()
        // Scrolling 100 dp moves the frame on screen, and the same checks must still hold at its
        // new position.
        ui.findViewById<View>(R.id.scrollView)!!.scrollTo(0, ViewUtils.dpToPx(100))
        idle(200)
        wholeFaceInFrame()
    }

    /**
     * Without overlay permission the switch still turns the setting on, but it shows a dialog
     * whose button opens the system overlay-permission page and dismisses the dialog.
     */
    @Test
    fun turningOnWithoutOverlayPermissionAsksForItAndOpensThePermissionPage() {
        ShadowSettings.setCanDrawOverlays(false)
        val ui = settings()
        switchOf(ui, R.id.displayLockScreenSwitch).performClick()
        idle(200)
        assertTrue(ClockSettings.getBoolean(ClockSettings.displayLockScreen, false))
        val dialog = ui.supportFragmentManager.findFragmentByTag("system_overlay_permission") as SystemOverlayPermissionDialog
        dialog.requireView().findViewById<View>(R.id.btn)!!.performClick()
        idle(200)
        assertEquals(android.provider.Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(app).nextStartedActivity.action)
        assertFalse(dialog.isAdded)
    }

    @Test
    fun rowsChangeThePreviewAndTheLockScreenClock() {
        // Saves index 11 of ClockSkin.all as the last in-app clock, which the preview must show
        // while it follows the in-app settings.
        ClockSettings.setStringForScope(ClockSettings.lastSessionClock, ClockSkin.all[11].type.value, false)  // the in-app clock
        val ui = settings()
        assertEquals(ClockSkin.all[11], preview(ui).getClockInfo())
        // following the in-app settings: prefer-dark swaps in the clock's dark theme
        val dark = switchOf(ui, R.id.lockscreenPreferDarkTheme)
        // Starts from unchecked, so the click below is known to turn prefer-dark on.
        if (dark.isChecked) dark.performClick()
        assertFalse(preview(ui).uiConfig.theme in ClockTheme.lockScreenThemes)
        dark.performClick()
        assertTrue(preview(ui).uiConfig.theme in ClockTheme.lockScreenThemes)

        // own settings: the 24-hour row reaches the preview and the clock over the keyguard
        switchOf(ui, R.id.lockscreenSyncInAppTheme).performClick()
        val hour24 = switchOf(ui, R.id.lockscreenHour24)
        // The row's state before the click; the preview and the lock-screen clock must take its
        // opposite.
        val was = hour24.isChecked
        hour24.performClick()
        assertEquals(!was, preview(ui).is24HourMode())
        // A lock-screen clock built now must show the same clock as the preview and the new
        // 24-hour mode.
        val lock = Robolectric.buildActivity(LockScreenClockUI::class.java).setup().get()
        assertEquals(clockIn(lock.binding.clockRootContainer).getClockInfo(), preview(ui).getClockInfo())
        assertEquals(!was, clockIn(lock.binding.clockRootContainer).is24HourMode())
        // The in-app hour24 value must still equal the row's old state, so the lock-screen row
        // does not write it.
        assertEquals(was, ClockSettings.getBoolean(ClockSettings.hour24, false))
    }

    /**
     * The display-mode dialog decides the keep-screen-on flag of a lock-screen clock built after
     * the choice: system leaves it off and AOD sets it. A downward drag then finishes the clock.
     */
    @Test
    fun aodKeepsTheScreenOnAndTheDragFinishesTheClock() {
        val ui = settings()
        ui.findViewById<View>(R.id.lockscreenDisplayMode)!!.performClick()
        idle(200)
        val modes = ui.supportFragmentManager.findFragmentByTag("lock_screen_display_mode") as DialogFragment
        modes.requireView().findViewById<View>(R.id.radioSystem)!!.performClick()
        var lock = Robolectric.buildActivity(LockScreenClockUI::class.java).setup().get()
        // Masking the flags with FLAG_KEEP_SCREEN_ON isolates that bit, and 0 means it is not set.
        assertEquals(0, lock.window.attributes.flags and WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        modes.requireView().findViewById<View>(R.id.radioAOD)!!.performClick()
        lock = Robolectric.buildActivity(LockScreenClockUI::class.java).setup().get()
        assertTrue(lock.window.attributes.flags and WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON != 0)

        val t = SystemClock.uptimeMillis()
        // One gesture sharing one down time: down at y 10, then a move to y 710 and an up there,
        // which is a 700 px drag straight down within 100 ms.
        lock.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10f, 10f, 0))
        lock.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10f, 710f, 0))
        lock.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10f, 710f, 0))
        idle(500)
        assertTrue(lock.isFinishing)
    }

    /**
     * Screen-on must start nothing even with the lock-screen clock enabled, and the USER_PRESENT
     * receiver must finish the clock it is handed.
     */
    @Test
    fun screenOnStartsNothingAndUnlockingFinishesTheClock() {
        ClockSettings.setBoolean(ClockSettings.displayLockScreen, true)
        Robolectric.buildService(ClockService::class.java).create()
        app.sendBroadcast(Intent(Intent.ACTION_SCREEN_ON))
        idle(100)
        assertNull(shadowOf(app).nextStartedActivity)
        val lock = Robolectric.buildActivity(LockScreenClockUI::class.java).setup().get()
        // Android hands the registering activity to onReceive (Robolectric would hand its ContextImpl)
        val unlock = shadowOf(app).registeredReceivers.single { it.intentFilter.hasAction(Intent.ACTION_USER_PRESENT) }
        unlock.broadcastReceiver.onReceive(lock, Intent(Intent.ACTION_USER_PRESENT))
        assertTrue(lock.isFinishing)
    }

    /**
     * After two seconds the lock-screen clock must have played the flip sound and never the digit
     * sound, so its tick follows its clock type.
     */
    @Test
    fun theLockScreenClockTicksWithItsClockTypesSound() {
        val lock = Robolectric.buildActivity(LockScreenClockUI::class.java).setup().get()
        idle(2000)
        assertTrue(shadowOf(SoundPlayer.pool).wasResourcePlayed(R.raw.flip))
        assertFalse(shadowOf(SoundPlayer.pool).wasResourcePlayed(R.raw.digit))
        lock.finish()
    }
}
