/*
 * Tests the NEON face as opened from MainUI, and holds companion helpers that
 * NeonSelectDialogFragmentTest reuses. openNeon marks onboarding finished, builds MainUI, switches
 * the selected skin to NEON and returns the attached NeonClockView. The test then checks the
 * ticking time. It also checks how the charging state and the plug cable drive the face's lights
 * and the stored plug-in state.
 */
package tech.solviria.clock.android.module.clock.neon

import android.view.View
import android.view.ViewGroup
import java.util.Calendar
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import app.settings.ClockSettings
import app.skin.ClockSkin
import tech.solviria.clock.android.module.main.MainUI
import tech.solviria.clock.android.utils.BatteryStatus
import utils.AppContextHolder

/** The NEON face, picked on the main screen: its time and the plug cable that switches its lights. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class NeonClockViewTest {

    companion object {
        /**
         * Each round advances the main looper by 100 ms and also sleeps 100 ms of real time, so
         * idle(2100) runs 21 rounds and any value under 100 runs none.
         */
        fun idle(ms: Long) = repeat((ms / 100).toInt()) { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); Thread.sleep(100) }

        /**
         * Flattens a view tree depth-first with the root first, so filterIsInstance can find any
         * view at or below v.
         */
        fun all(v: View): List<View> =
            listOf(v) + (if (v is ViewGroup) (0 until v.childCount).flatMap { all(v.getChildAt(it)) } else emptyList())

        fun openNeon(): Pair<MainUI, NeonClockView> {
            // commit rather than apply, so the flag is stored before MainUI is built.
            AppContextHolder.preferences.edit().putBoolean("onboarding_finished", true).commit()
            val ui = Robolectric.buildActivity(MainUI::class.java).setup().get()
            idle(1000)
            ui.viewModel.selectedSkin.value = ClockSkin.neon   // what the picker cell's tap sets
            idle(1500)
            // Takes the first NeonClockView attached to the window, skipping any in the tree that
            // are not.
            return ui to all(ui.window.decorView).filterIsInstance<NeonClockView>().first { it.isAttachedToWindow }
        }
    }

    @Test
    fun showsTheTimeAndTheCableSwitchesTheLightsOffAndCharging() {
        app.clock.ui.FaceTests.pro()
        val (_, neon) = openNeon()
        val b = neon.binding.frameContainer
        val before = neon.calendar.timeInMillis
        idle(2100)
        // 2100 ms of looper time must move the face's calendar on by at least one second.
        assertTrue(neon.calendar.timeInMillis - before >= 1000)
        // Minutes are shown zero-padded to two digits, so minute 7 must read "07".
        assertEquals(Calendar.getInstance()[Calendar.MINUTE].toString().padStart(2, '0'), b.minuteUnit.text.toString())

        BatteryStatus.isCharging.value = true          // plugged in: the lights go on
        idle(2000)
        assertTrue(neon.objectActive)
        assertEquals(1f, b.hourUnit.progress)
        assertEquals(1f, b.border.feast)
        // The plug-in state is stored per scope, and the scope here is the face's
        // lockScreenDisplay value.
        assertTrue(ClockSettings.getBooleanForScope(ClockSettings.neonPluginState, neon.lockScreenDisplay))

        b.pluginCable.performClick()                   // pull the plug: the lights go out
        idle(2000)
        assertTrue(!neon.objectActive)
        assertEquals(0f, b.hourUnit.progress)
        assertEquals(0f, b.border.feast)
        // The charge indicator stays visible after the cable is pulled.
        assertEquals(View.VISIBLE, b.chargeIndicator.visibility)
        assertTrue(!ClockSettings.getBooleanForScope(ClockSettings.neonPluginState, neon.lockScreenDisplay))
    }
}
