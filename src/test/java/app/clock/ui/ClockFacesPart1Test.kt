/*
 * Starts MainUI on each registry theme of eight clock types through FaceTests and reads the shown
 * digits back from each face's own views: card values, ghost and pixel digit views, nixie and
 * block drawable names, or parsed text. The Face table pairs each type with readers for time, date
 * and battery, and assertShowsTime compares them with the ticker's time while ignoring fields a
 * face lacks. Only each type's first theme also toggles the popup's 24-hour, date and battery
 * switches, which are put back on before the next launch.
 */
package app.clock.ui

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.clock.option.ClockFaceOptionView12
import app.clock.view2.BaseDigitalClockView
import app.clock.view2.GhostDigitView
import app.runtime.ClockTicker
import app.settings.ClockSettings
import app.skin.WeekdayNames
import app.ui.dialog.ClockScreensaverView
import belrorex.view.BelroRexClockView
import clock.nixie.NixieClockView
import clock.view.NumberView2
import clock.view.PixelClockView
import java.util.Calendar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import tech.solviria.clock.android.models.ClockType
import tech.solviria.clock.android.module.clock.flip.NumberView
import tech.solviria.clock.android.module.clock.flip.ValvaRexUnitView
import tech.solviria.clock.android.module.main.ClockRegistry
import tech.solviria.mdclock_android.R

/**
 * The faces of part 1, each started the way the app starts (MainUI restoring the last clock and theme), in
 * each of its themes: the digits are the ticker's time, a second later the new time, and the settings
 * popup's 24-hour, date and battery switches change what the face shows.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ClockFacesPart1Test {

    /** How a face shows the time (hour, minute, second or null), its date, its battery and whether it has AM/PM. */
    class Face(val type: ClockType, val amPm: Boolean, val time: (BaseClockView) -> List<Int?>,
               val date: (BaseClockView) -> View?, val battery: (BaseClockView) -> View)

    /**
     * Kept in the companion so FaceSecondsSwitchTest can reuse the table and the time check.
     */
    companion object {
        /**
         * A null in a time reader's list marks a field the face does not show, such as seconds on
         * the digital faces.
         */
        val faces = listOf(
            Face(ClockType.FLIP, true, { f -> listOf(R.id.unitHour, R.id.unitMin, R.id.unitSec).map { flip(f.requireViewById<ValvaRexUnitView>(it)) } },
                { it.requireViewById<View>(R.id.frameContainer).requireViewById<View>(R.id.dateText) }, { it.requireViewById<View>(R.id.battery) }),
            Face(ClockType.DIGITAL, true, { f -> (f as BaseDigitalClockView).centerBinding.let { listOf(ghost(it.hourUnit), ghost(it.minuteUnit), null) } },
                { (it as BaseDigitalClockView).centerBinding.dateText }, { (it as BaseDigitalClockView).centerBinding.digitalBattery }),
            Face(ClockType.DIGITAL_FRAME, true, { f -> (f as BaseDigitalClockView).centerBinding.let { listOf(ghost(it.hourUnit), ghost(it.minuteUnit), null) } },
                { (it as BaseDigitalClockView).centerBinding.dateText }, { (it as BaseDigitalClockView).centerBinding.digitalBattery }),
            Face(ClockType.BIT8, true, { f -> (f as PixelClockView).viewHolder.frameContainer.let { listOf(pixel(it.unitHour), pixel(it.unitMin), null) } },
                { (it as PixelClockView).viewHolder.frameContainer.dateView.binding.day }, { it.requireViewById<View>(R.id.battery) }),
            Face(ClockType.NIXIE, true, { f -> (f as NixieClockView).binding.frameContainer.let { n ->
                    listOf(listOf(n.hourTens, n.hourUnits), listOf(n.minuteTens, n.minuteUnits), listOf(n.secondTens, n.secondUnits))
                        .map { 10 * nixie(it[0]) + nixie(it[1]) } } },
                { (it as NixieClockView).binding.frameContainer.dateTextWhenSecOn }, { it.requireViewById<View>(R.id.battery) }),
            Face(ClockType.SLIM, false, { f -> (f as ClockFaceOptionView12).binding.frameContainer.let {
                    // Each text is parsed as a plain integer, so a leading zero is accepted ("07"
                    // reads as 7) and any non-numeric text throws.
                    listOf(it.hourText, it.minuteText, it.secondText).map { t -> t.text.toString().toInt() } } },
                { null }, { it.requireViewById<View>(R.id.battery) }),
            Face(ClockType.SCREENSAVER, false, { f -> (f as ClockScreensaverView).views.tvTime.text.trim().split(":").map { it.toInt() } + null },
                { null }, { it.requireViewById<View>(R.id.battery) }),
            Face(ClockType.BELROREX, true, { f -> (f as BelroRexClockView).binding.frameContainer.let { d ->
                    listOf(d.hourDigit1 to d.hourDigit2, d.minuteDigit1 to d.minuteDigit2, d.secondDigit1 to d.secondDigit2)
                        .map { 10 * toyBlock(it.first) + toyBlock(it.second) } } },
                { (it as BelroRexClockView).binding.frameContainer.dateText }, { (it as BelroRexClockView).binding.batteryTile }),
        )

        /**
         * Combines the num values of the unit's two cards with + and converts the result to an
         * Int.
         */
        private fun flip(unit: ValvaRexUnitView) = (unit.binding.unitFirst.binding.baseNumberView.num + unit.binding.unitSecond.binding.baseNumberView.num).toInt()
        /**
         * Tens digit times 10 plus units digit: children 0 and 1 showing 4 and 2 read as 42.
         */
        private fun ghost(unit: ViewGroupLike) = 10 * (unit.getChildAt(0) as GhostDigitView).num + (unit.getChildAt(1) as GhostDigitView).num
        private fun pixel(unit: ViewGroupLike) = 10 * (unit.getChildAt(0) as NumberView2).num + (unit.getChildAt(1) as NumberView2).num
        /**
         * single() finds the one digit 0 to 9 whose drawable is named img_nixie_N and throws if
         * none matches.
         */
        private fun nixie(v: ImageView) = (0..9).single { FaceTests.drawableName(v) == "img_nixie_$it" }
        /**
         * Takes the last character of the drawable's resource name as the digit.
         */
        private fun toyBlock(v: ImageView) = FaceTests.drawableName(v).last().digitToInt()
        /** What the face should show for the ticker's time: hour (24- or 12-hour), minute, second. */
        private fun expected(hour24: Boolean): List<Int> {
            val c = Calendar.getInstance().apply { time = ClockTicker.secondTicker.timeData.value!!.time }
            // Calendar.HOUR is 0 at noon and midnight, so 0 maps to 12; at 15:07 the 12-hour
            // reading is 3.
            val hour = if (hour24) c.get(Calendar.HOUR_OF_DAY) else c.get(Calendar.HOUR).let { if (it == 0) 12 else it }
            return listOf(hour, c.get(Calendar.MINUTE), c.get(Calendar.SECOND))
        }

        fun assertShowsTime(face: Face, view: BaseClockView, hour24: Boolean) {
            var shown = face.time(view)
            var want = expected(hour24)
            // the ticker's value may be a looper turn ahead of the face it is posted to: let the face catch up
            for (i in 1..10) {
                // A null in shown means the face has no such field, so it matches any expected
                // value.
                if (want.zip(shown).all { (w, s) -> s == null || s == w }) break
                // Up to ten 100 ms idles, about a second, before the final assert reports any
                // remaining mismatch.
                org.robolectric.shadows.ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS)
                shown = face.time(view); want = expected(hour24)
            }
            // The expected list copies shown's nulls, so only the fields the face shows are
            // compared, and a failure names the type and theme.
            assertEquals("${face.type} ${view.uiConfig.theme} shows the time", want.zip(shown).map { (w, s) -> if (s == null) null else w }, shown)
        }

        /**
         * DAY_OF_WEEK counts from 1 on Sunday, so 1 is subtracted to index names.
         */
        private fun weekday() = WeekdayNames.names[Calendar.getInstance().apply { time = ClockTicker.secondTicker.timeData.value!!.time }.get(Calendar.DAY_OF_WEEK) - 1]

        /**
         * Case-insensitive substring match on visible text views only.
         */
        private fun shows(view: BaseClockView, text: String) = FaceTests.allViews(view).any { it is TextView && it.isShown && it.text.contains(text, true) }

        /** The AM/PM marker a face shows in words or draws on its hour card. */
        private fun shownAmPm(view: BaseClockView): String? =
            FaceTests.allViews(view).firstNotNullOfOrNull { v ->
                when {
                    // The word boundaries keep AM or PM inside longer words from matching.
                    v is TextView && v.isShown -> Regex("\\b(AM|PM)\\b").find(v.text)?.value
                    // A visible NumberView counts only when its private showHourRule flag is on;
                    // its private hourRule string is then the marker, read by reflection.
                    v is NumberView && v.isShown -> NumberView::class.java.getDeclaredField("showHourRule").let { f ->
                        f.isAccessible = true
                        if (f.getBoolean(v)) NumberView::class.java.getDeclaredField("hourRule").apply { isAccessible = true }.get(v) as String else null
                    }
                    else -> null
                }
            }
    }

    @Before
    fun setUp() {
        FaceTests.setUp()
        FaceTests.pro()
    }

    @Test
    fun eachFaceInEachThemeShowsTheTimeTicksAndFollowsTheSwitches() {
        for (face in faces) {
            // The index marks the first theme, the only one where the switches are toggled.
            for ((i, config) in ClockRegistry.factories[face.type]!!.themes.withIndex()) {
                val (ui, view) = FaceTests.launch(face.type, config.theme.identity)
                // Confirms MainUI restored the theme that launch saved.
                assertEquals(config.theme, view.uiConfig.theme)
                val now = FaceTests.tick()
                // The ticker must be within 1.5 s of the real clock.
                assertTrue("the ticker is on the current time", Math.abs(System.currentTimeMillis() - now) < 1500)
                assertShowsTime(face, view, true)
                val before = face.time(view)
                FaceTests.nextTick()
                assertTrue("a second later", FaceTests.tick() / 1000 > now / 1000)
                assertShowsTime(face, view, true)
                // Faces with no seconds reader skip this check.
                if (before[2] != null) assertTrue("${face.type} seconds move on", before[2] != face.time(view)[2])
                // In the default 24-hour mode no face may show an AM or PM marker.
                assertEquals(null, shownAmPm(view))
                assertTrue("${face.type} battery", face.battery(view).isShown)
                face.date(view)?.let { date ->
                    val c = Calendar.getInstance().apply { time = ClockTicker.secondTicker.timeData.value!!.time }
                    // The date view must contain the day of the month padded to two digits, e.g.
                    // 05 for the fifth.
                    assertTrue("${face.type} date", date.isShown && (date as TextView).text.contains("%02d".format(c.get(Calendar.DAY_OF_MONTH))))
                    assertTrue("${face.type} weekday", shows(view, weekday()))
                }

                if (i == 0) {
                    FaceTests.popupSwitch(view, R.id.setting24HSwitch)
                    assertShowsTime(face, view, false)
                    // setUp chose an afternoon hour, so this is normally PM; faces with amPm false
                    // must show no marker.
                    val amPm = if (face.amPm) (if (expected(true)[0] < 12) "AM" else "PM") else null
                    assertEquals("${face.type} AM/PM", amPm, shownAmPm(view))
                    FaceTests.popupSwitch(view, R.id.settingDateSwitch)
                    // With the date off, both the date view and the weekday text must be hidden.
                    face.date(view)?.let { assertTrue("${face.type} date hidden", !it.isShown && !shows(view, weekday())) }
                    assertEquals("${face.type} AM/PM without the date", amPm, shownAmPm(view))
                    FaceTests.popupSwitch(view, R.id.settingBatterySwitch)
                    assertTrue("${face.type} battery hidden", !face.battery(view).isShown)
                    // Turns the three switches back on in the in-app scope, so the next face and
                    // theme start with 24-hour, date and battery on as before.
                    ClockSettings.setBooleanForScope(ClockSettings.hour24, true, false)
                    ClockSettings.setBooleanForScope(ClockSettings.displayDate, true, false)
                    ClockSettings.setBooleanForScope(ClockSettings.displayBattery, true, false)
                }
                // Tears down this MainUI before the next face or theme launches its own.
                ui.pause().stop().destroy()
            }
        }
    }
}

/**
 * A shorter local name for ViewGroup, used by the ghost and pixel readers.
 */
private typealias ViewGroupLike = android.view.ViewGroup
