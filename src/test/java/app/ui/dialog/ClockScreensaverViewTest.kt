/*
 * Launches the screensaver face and samples the bouncing block's translation thirty times, with a
 * FaceTests.idle(100) before each sample. More than 20 of the 30 samples must differ from each
 * other. Every sample must keep the block inside the root view, with half a pixel of slack for
 * float rounding. At least one sample must come within a pixel of an edge, so a block that stalls,
 * escapes or never reaches a wall fails.
 */
package app.ui.dialog

import app.clock.ui.FaceTests
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import tech.solviria.clock.android.models.ClockType

/** The screensaver block bounces round the screen, staying inside it. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ClockScreensaverViewTest {

    @Before
    fun setUp() = FaceTests.setUp()

    @Test
    fun blockBouncesInsideTheScreen() {
        val (_, face) = FaceTests.launch(ClockType.SCREENSAVER)
        val views = (face as ClockScreensaverView).views
        val spots = (1..30).map { FaceTests.idle(100); views.dvd.translationX to views.dvd.translationY }
        assertTrue("it moves", spots.toSet().size > 20)
        spots.forEach { (x, y) ->
            assertTrue("inside: $x,$y", x >= -0.5f && y >= -0.5f && x + views.dvd.width <= views.root.width + 0.5f && y + views.dvd.height <= views.root.height + 0.5f)
        }
        assertTrue("it reaches a wall", spots.any { (x, y) -> x < 1f || y < 1f || x + views.dvd.width > views.root.width - 1f || y + views.dvd.height > views.root.height - 1f })
    }
}
