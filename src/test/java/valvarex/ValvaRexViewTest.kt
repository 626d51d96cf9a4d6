/*
 * Launches the flip clock face and checks how its three settings-popup options change the hour,
 * minute and second unit views: seconds, unit labels and card. FaceTests.setUp runs before each
 * test, and FaceTests.launch builds the face. Each option is switched off and then back on with
 * two popupOption calls, so each block leaves the face as it found it for the next block.
 */
package valvarex

import android.view.View
import app.clock.ui.FaceTests
import app.settings.ClockSettings
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import tech.solviria.clock.android.models.ClockType
import tech.solviria.clock.android.module.clock.flip.ValvaRexUnitView
import tech.solviria.mdclock_android.R

/** The flip face's own options, switched in its settings popup: seconds, unit labels and card. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ValvaRexViewTest {

    @Before
    fun setUp() = FaceTests.setUp()

    @Test
    fun secondsUnitLabelsAndCardFollowTheirSwitches() {
        val (_, face) = FaceTests.launch(ClockType.FLIP)
        // The list is ordered hour, minute, second, so units[2] is the seconds unit and units[1]
        // the minute unit.
        val units = listOf(R.id.unitHour, R.id.unitMin, R.id.unitSec).map { face.requireViewById<ValvaRexUnitView>(it) }
        val sec = units[2]
        assertTrue(sec.alpha >= 1f)

        FaceTests.popupOption(face, ClockSettings.displayValvaRexSec)
        assertFalse(ClockSettings.getBoolean(ClockSettings.displayValvaRexSec, false))
        assertEquals("seconds fold away", 0f, sec.alpha)
        // With seconds hidden, the hour unit must scale above the face's base clockScale.
        // Switching seconds back on must return the seconds unit to clockScale, within 0.001.
        assertTrue("hour and minute grow", units[0].scaleX > face.clockScale)
        FaceTests.popupOption(face, ClockSettings.displayValvaRexSec)
        assertEquals(face.clockScale, sec.scaleX, 0.001f)

        FaceTests.popupOption(face, ClockSettings.displayValvaRexUnit)
        units.forEach { assertEquals(View.GONE, it.binding.unitTextView.visibility) }
        FaceTests.popupOption(face, ClockSettings.displayValvaRexUnit)
        units.forEach { assertEquals(View.VISIBLE, it.binding.unitTextView.visibility) }

        val card = units[1].binding.unitSecond
        val before = card.binding.baseNumberView.num
        FaceTests.popupOption(face, ClockSettings.displayValvaRexCard)
        assertFalse(card.flipEnabled)
        assertEquals("the card's shadow fades out", 0f, card.binding.shadow.alpha)
        // Advances one tick, so a seconds card would flip if the card option were still on.
        FaceTests.nextTick()
        assertEquals("no flip halves without the card", View.INVISIBLE, units[2].binding.unitSecond.binding.topNumberView.visibility)
        FaceTests.popupOption(face, ClockSettings.displayValvaRexCard)
        assertTrue(card.flipEnabled)
        assertEquals(1f, card.binding.shadow.alpha)
    }
}
