/*
 * Swipes the current page from left to right with synthetic touch events. It then checks three
 * things: the face took a different theme, the view model holds that same theme, and a fresh
 * launch after the first activity is destroyed shows it again.
 */
package tech.solviria.clock.android.module.main

import android.os.SystemClock
import android.view.MotionEvent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import app.clock.ui.ClockSwipeLayout

/** A horizontal swipe on the face (ClockSwipeLayout) moves it to the next theme. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MainUISwipeTest {

    @Test
    fun aHorizontalSwipeChangesTheFaceThemeAndItIsRemembered() {
        val first = startMain()
        val ui = first.get()
        val swipe = page(ui)
        val before = face(ui).uiConfig.theme
        // Touches run along the vertical middle of the laid-out page, and t is the down time
        // shared by every event.
        val (w, y, t) = Triple(swipe.width.toFloat(), swipe.height / 2f, SystemClock.uptimeMillis())
        // x values are fractions of the width: down at 0.1, moves to 0.3 and 0.8, up at 0.8. On a
        // 1000 px page that is 100, 300, 800, 800, with each event 20 ms after the last.
        listOf(MotionEvent.ACTION_DOWN to 0.1f, MotionEvent.ACTION_MOVE to 0.3f, MotionEvent.ACTION_MOVE to 0.8f, MotionEvent.ACTION_UP to 0.8f)
            .forEachIndexed { i, (action, x) -> swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + 20L * i, action, x * w, y, 0)) }
        idle(1000)
        val after = face(ui).uiConfig.theme
        assertNotEquals(before, after)
        assertEquals(after, ui.viewModel.themeState.value!!.theme)
        // Destroying the first activity before relaunching means the theme can only come back from
        // stored state.
        first.pause().stop().destroy()

        assertEquals(after, face(startMain().get()).uiConfig.theme)
    }
}
