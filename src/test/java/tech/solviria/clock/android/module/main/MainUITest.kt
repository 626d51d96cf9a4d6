package tech.solviria.clock.android.module.main

import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import app.clock.ui.BaseClockView
import app.skin.ClockSkin
import utils.AppContextHolder

/** The main screen, started as the launcher after onboarding: the picker, the pager and the ticking face. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MainUITest {

    private fun idle(ms: Long) = repeat((ms / 100).toInt()) { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); Thread.sleep(100) }

    private fun faces(v: android.view.View): List<BaseClockView> =
        if (v is BaseClockView) listOf(v)
        else if (v is android.view.ViewGroup) (0 until v.childCount).flatMap { faces(v.getChildAt(it)) } else emptyList()

    @Test
    fun opensOnTheLastClockTicksAndRemembersAPickedFace() {
        AppContextHolder.preferences.edit().putBoolean("onboarding_finished", true).commit()
        val first = Robolectric.buildActivity(MainUI::class.java).setup()
        val ui = first.get()
        assertEquals(ClockSkin.flip, ui.viewModel.selectedSkin.value)
        assertEquals(19, ui.binding.clocksRecyclerView.adapter!!.itemCount)
        assertEquals(19, ui.binding.clockRootContainer.adapter!!.itemCount)
        idle(1000)
        val face = faces(ui.window.decorView).first { it.isAttachedToWindow }
        val before = face.calendar.timeInMillis
        idle(2100)
        assertTrue("the face's time moves on: $before -> ${face.calendar.timeInMillis}", face.calendar.timeInMillis - before >= 1000)

        ui.viewModel.selectedSkin.value = ClockSkin.all[11]   // what the picker cell's tap sets
        idle(300)
        assertEquals(11, ui.binding.clockRootContainer.currentItem)
        first.pause().stop().destroy()

        val again = Robolectric.buildActivity(MainUI::class.java).setup().get()
        assertEquals(ClockSkin.all[11], again.viewModel.selectedSkin.value)
    }
}
