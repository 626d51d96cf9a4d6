/*
 * Launches the main screen and checks that it opens on the flip skin and that the picker and pager
 * both hold 19 items. It also checks that the face's calendar moves on while the looper runs, and
 * that a picked skin is still selected after the activity is destroyed and relaunched.
 */
package tech.solviria.clock.android.module.main

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import app.skin.ClockSkin

/** The main screen, started as the launcher after onboarding: the picker, the pager and the ticking face. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MainUITest {

    @Test
    fun opensOnTheLastClockTicksAndRemembersAPickedFace() {
        val first = startMain()
        val ui = first.get()
        assertEquals(ClockSkin.flip, ui.viewModel.selectedSkin.value)
        assertEquals(19, ui.binding.clocksRecyclerView.adapter!!.itemCount)
        assertEquals(19, ui.binding.clockRootContainer.adapter!!.itemCount)
        val face = face(ui)
        val before = face.calendar.timeInMillis
        idle(2100)
        // 2.1 s of idling (21 steps of 100 ms) must move the face's calendar on by at least 1000
        // ms.
        assertTrue("the face's time moves on: $before -> ${face.calendar.timeInMillis}", face.calendar.timeInMillis - before >= 1000)

        // pick taps the picker cell at position 2 and waits 500 ms. The view model's skin and the
        // pager's page must both follow.
        pick(ui, 2)
        assertEquals(ClockSkin.all[2], ui.viewModel.selectedSkin.value)
        assertEquals(2, ui.binding.clockRootContainer.currentItem)
        first.pause().stop().destroy()

        val again = startMain().get()
        assertEquals(ClockSkin.all[2], again.viewModel.selectedSkin.value)
        assertEquals(2, again.binding.clockRootContainer.currentItem)
    }
}
