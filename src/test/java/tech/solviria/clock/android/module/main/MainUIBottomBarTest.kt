/*
 * Drives the face's bottom bar under Robolectric. It starts the main screen with the shared
 * startMain helper, then taps the sound, orientation and clock-list buttons and checks the stored
 * setting, the requested orientation and the pager page. It then opens the settings popup and
 * flips its three switches. Each check compares against the value read before the tap, so the test
 * holds whatever the stored settings were. After a pause it reads the face's own views to see the
 * flipped settings reach the drawn clock.
 */
package tech.solviria.clock.android.module.main

import android.content.pm.ActivityInfo
import android.view.View
import android.widget.CheckBox
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import app.settings.ClockSettings
import tech.solviria.clock.android.module.clock.flip.NumberView
import tech.solviria.clock.android.module.clock.flip.ValvaRexUnitView
import tech.solviria.mdclock_android.R
import valvarex.ValvaRexView

/** The face's bottom bar and its settings popup. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MainUIBottomBarTest {

    @Test
    fun bottomBarButtonsWorkAndThePopupSwitchesChangeTheFace() {
        val ui = startMain().get()
        val face = face(ui) as ValvaRexView
        val bottom = face.clockBottomRef!!.binding
        // Sound starts from whatever is stored, and the assertion only expects it inverted, so it
        // passes with the setting on or off.
        val sounds = ClockSettings.getBoolean(ClockSettings.sounds, false)
        bottom.soundButton.performClick()
        assertEquals(!sounds, ClockSettings.getBoolean(ClockSettings.sounds, false))
        bottom.orientationButton.performClick()
        // Only landscape is asserted, so the first orientation tap from the starting state has to
        // request landscape.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, ui.requestedOrientation)
        bottom.clockListButton.performClick()
        // Runs the main looper in five steps of 100 ms, so the slide can finish before
        // isTranslated is read.
        idle(500)
        assertTrue("the clock slides away to show the picker", page(ui).isTranslated())

        bottom.clockSettingButton.performClick()
        // The popup comes from Robolectric's record of the latest PopupWindow shown in the app, so
        // it must be read right after the settings button opens it.
        val popup = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView
        // These keys and the switch ids below are in the same order (24-hour, date, battery), and
        // the list comparison after the clicks depends on that pairing.
        val prefs = listOf(ClockSettings.hour24, ClockSettings.displayDate, ClockSettings.displayBattery)
        val was = prefs.map { ClockSettings.getBoolean(it, false) }
        listOf(R.id.setting24HSwitch, R.id.settingDateSwitch, R.id.settingBatterySwitch).forEach { popup.findViewById<CheckBox>(it)!!.performClick() }
        assertEquals(was.map { !it }, prefs.map { ClockSettings.getBoolean(it, false) })
        // Gives the face 1.5 s to apply the changed settings before its views are read.
        idle(1500)
        // showHourRule is private in NumberView, so it is read by reflection. It must be the
        // opposite of the 24-hour setting: true when hour24 is off.
        val rule = NumberView::class.java.getDeclaredField("showHourRule").apply { isAccessible = true }
        // The path runs unitHour, then its first digit unit, then that unit's base NumberView,
        // whose field is checked.
        val hourDigit = face.findViewById<ValvaRexUnitView>(R.id.unitHour)!!.binding.unitFirst.binding.baseNumberView
        assertEquals(!ClockSettings.getBoolean(ClockSettings.hour24, false), rule.get(hourDigit))
        // Date and battery must match their settings: VISIBLE when true, any other visibility when
        // false.
        assertEquals(ClockSettings.getBoolean(ClockSettings.displayDate, false), face.findViewById<View>(R.id.dateText)!!.visibility == View.VISIBLE)
        assertEquals(ClockSettings.getBoolean(ClockSettings.displayBattery, false), face.batteryRef!!.visibility == View.VISIBLE)
    }
}
