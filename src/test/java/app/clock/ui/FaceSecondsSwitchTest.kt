/*
 * For each seconds preference, finds the part 1 face whose settings list includes it, launches
 * that face and toggles the option twice through its popup. It checks that the seconds views hide
 * and then return while the time stays right.
 */
package app.clock.ui

import android.view.View
import app.clock.option.ClockFaceOptionView12
import app.settings.BooleanPref
import app.settings.ClockSettings
import belrorex.view.BelroRexClockView
import catalog.SettingCatalog
import clock.nixie.NixieClockView
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/** The seconds switch in the settings popup of the slim, nixie and toy-block faces takes their seconds off and back. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class FaceSecondsSwitchTest {

    @Before
    fun setUp() {
        FaceTests.setUp()
        FaceTests.pro()
    }

    @Test
    fun secondsSwitchTakesTheSecondsOffSlimNixieAndBelroRex() {
        // For BelroRex the minute dots are checked along with the second digits.
        val seconds = listOf<Pair<BooleanPref, (BaseClockView) -> List<View>>>(
            ClockSettings.displaySlimClockSec to { f -> listOf((f as ClockFaceOptionView12).binding.frameContainer.secondText) },
            ClockSettings.displayNixieClockSec to { f -> (f as NixieClockView).binding.frameContainer.let { listOf(it.secondTens, it.secondUnits) } },
            ClockSettings.displayBelrorexClockSec to { f -> (f as BelroRexClockView).binding.frameContainer.let { listOf(it.secondDigit1, it.secondDigit2, it.minuteDot1, it.minuteDot2) } },
        )
        for ((pref, views) in seconds) {
            // single() fails unless exactly one part 1 face offers the preference.
            val face = ClockFacesPart1Test.faces.single { SettingCatalog.getSettingListByClockType(it.type, true).contains(pref) }
            val (ui, view) = FaceTests.launch(face.type)
            assertTrue(views(view).all { it.isShown })
            FaceTests.popupOption(view, pref)
            // Waits for a tick so the face redraws without seconds.
            FaceTests.nextTick()
            assertTrue("${face.type} without seconds", views(view).none { it.isShown })
            // The time readers still read the hidden second views, so their values are checked
            // too.
            ClockFacesPart1Test.assertShowsTime(face, view, true)
            // The second tap turns the seconds back on, so the next face starts as this one did.
            FaceTests.popupOption(view, pref)
            assertTrue(views(view).all { it.isShown })
            ui.pause().stop().destroy()
        }
    }
}
