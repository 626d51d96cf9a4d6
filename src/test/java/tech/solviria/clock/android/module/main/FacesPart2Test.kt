/*
 * Tests eight clock faces started the way the app starts them. start saves the clock type and
 * theme as the last session, tears down the previous MainUI, builds a new one and returns the
 * attached face of that type. Each face is described by a Face value: a check of what it shows
 * against its own calendar, plus getters for its date and battery views. part2 maps each type to
 * its Face and drives the main test over every theme. The other tests cover single faces' own
 * controls: the cartoon arm, the kasakii lamp, the ifanr keys and grow's picker and layout.
 */
package tech.solviria.clock.android.module.main

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.clock.CartoonClockView
import app.clock.analog.AnalogWatchView
import app.clock.grow.GrowClockView
import app.clock.kasakii.KasakiiClockView
import app.clock.neumorphism.NeumorphismClockView
import app.clock.pixel.PixelWatchClockView
import app.clock.ui.BaseClockView
import app.clock.view.ColorfulWatchView
import app.runtime.SoundPlayer
import app.settings.ClockSettings
import app.skin.WeekdayNames
import app.toggle.IfanrClockView
import digits.DigitResources
import java.util.Calendar
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowLooper
import tech.solviria.clock.android.models.ClockTheme
import tech.solviria.clock.android.models.ClockType
import tech.solviria.clock.android.module.clock.grow.GrowClockUnitView
import tech.solviria.clock.android.module.clock.grow.GrowMeta
import tech.solviria.mdclock_android.R
import utils.AppContextHolder

/** Clock faces part 2, each started through MainUI's pager on the saved clock and theme. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class FacesPart2Test {

    /**
     * ms/100 rounds, each advancing the main looper 100 ms and sleeping 100 ms of real time.
     */
    private fun idle(ms: Long) = repeat((ms / 100).toInt()) { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); Thread.sleep(100) }

    /**
     * Collects every BaseClockView at or below v depth-first, and does not look inside a clock
     * view's own children.
     */
    private fun faces(v: View): List<BaseClockView> =
        if (v is BaseClockView) listOf(v)
        else if (v is android.view.ViewGroup) (0 until v.childCount).flatMap { faces(v.getChildAt(it)) } else emptyList()

    /**
     * Controller of the MainUI built by the last start; start tears it down before building the
     * next, so one MainUI at most is live within a test.
     */
    private var last: org.robolectric.android.controller.ActivityController<MainUI>? = null

    /** Starts the app after onboarding on [type] in [theme] and returns the attached face. */
    private fun start(type: ClockType, theme: ClockTheme): BaseClockView {
        ShadowChoreographer.setPaused(true)   // frames wait for the clock: the faces' endless animations would keep idling forever
        // commit stores the flag before MainUI is built.
        AppContextHolder.preferences.edit().putBoolean("onboarding_finished", true).commit()
        ClockSettings.setBooleanForScope(ClockSettings.displayGestureHint, false, false)   // no first-show swipe hint
        // The type and theme are saved as the last session; start then expects a face of this type
        // in the new MainUI.
        ClockSettings.setString(ClockSettings.lastSessionClock, type.value, false)
        ClockSettings.setString(ClockSettings.lastSessionClockTheme, theme.identity, false)
        // Pauses, stops and destroys the previous activity so its face stops ticking; this does
        // nothing on the first call, when last is null.
        last?.pause()?.stop()?.destroy()
        last = Robolectric.buildActivity(MainUI::class.java).setup()
        val ui = last!!.get()
        idle(1000)
        // Picks the attached face of the requested type, skipping other faces the pager keeps in
        // the tree.
        return faces(ui.window.decorView).first { it.isAttachedToWindow && it.type == type }
    }

    /**
     * Normalizes rotation into the range 0 to under 360: -90 gives ((-90 % 360) + 360) % 360 =
     * 270, and 450 gives 90.
     */
    private fun rot(v: View) = ((v.rotation % 360f) + 360f) % 360f
    /**
     * Zero-pads to two digits: 7 gives "07", and 12 stays "12".
     */
    private fun two(n: Int) = n.toString().padStart(2, '0')
    /**
     * The resource id the ImageView's drawable was created from, as Robolectric's shadow records
     * it.
     */
    private fun res(v: ImageView) = shadowOf(v.drawable).createdFromResId
    private fun shown(v: View) = v.visibility == View.VISIBLE

    /** The hour and minute hands point at the face's time; [sec] adds the seconds' share to the minute hand. */
    private fun hands(c: Calendar, hour: View, minute: View, sec: Boolean = true) {
        // 30° per hour plus 0.5° per minute: at 9:41 that is 9·30 + 41·0.5 = 290.5°. HOUR is the
        // 12-hour field, so 21:41 gives the same angle.
        assertEquals("hour hand", (c[Calendar.HOUR] * 30f + c[Calendar.MINUTE] * 0.5f) % 360f, rot(hour), 0.01f)
        // 6° per minute plus 0.1° per second when sec is set: 41 min 30 s gives 246 + 3 = 249°.
        // The largest value, 359.9°, stays below 360, so no wrap is needed.
        assertEquals("minute hand", c[Calendar.MINUTE] * 6f + (if (sec) c[Calendar.SECOND] * 0.1f else 0f), rot(minute), 0.01f)
    }

    private fun text(v: TextView) = v.text.toString()
    /**
     * DAY_OF_WEEK starts at 1, hence the -1 to index the names list from 0.
     */
    private fun weekday(c: Calendar) = WeekdayNames.names[c[Calendar.DAY_OF_WEEK] - 1].uppercase()

    /** What each face shows: its time and date checked against the face's calendar; its date and battery views (no battery on the soft and pixel watches). */
    private class Face(val shows: (BaseClockView, Calendar) -> Unit, val date: (BaseClockView) -> View, val battery: (BaseClockView) -> View?)

    /**
     * Analog watch: hands including seconds, an unpadded day of month and weekday names in Chinese
     * for ANALOG_CHINESE, English otherwise. The panel follows the theme, with wood for any theme
     * not in the map.
     */
    private val analog = Face({ f, c ->
        val b = (f as AnalogWatchView).binding
        hands(c, b.hourHand, b.minuteHand)
        assertEquals(c[Calendar.DAY_OF_MONTH].toString(), text(b.dayOfMonth))
        val names = if (f.uiConfig.theme == ClockTheme.ANALOG_CHINESE) WeekdayNames.chineseNames else WeekdayNames.englishNames
        assertEquals(names[c[Calendar.DAY_OF_WEEK] - 1].uppercase(), text(b.weekday))
        val panel = mapOf(ClockTheme.ANALOG_MARBLE to R.drawable.img_clock_panel_marble, ClockTheme.ANALOG_CHINESE to R.drawable.img_clock_panel_chinese)
        assertEquals(panel[f.uiConfig.theme] ?: R.drawable.img_clock_panel_wood, res(b.clockPanel))
    }, { (it as AnalogWatchView).binding.llDate }, { it.batteryRef!! })

    /**
     * Colorful watch: a zero-padded day, with the red-blue panel only for COLORFUL_RED_BLUE and
     * the grey one for every other theme.
     */
    private val colorful = Face({ f, c ->
        val b = (f as ColorfulWatchView).binding
        hands(c, b.hourHand, b.minuteHand)
        assertEquals(two(c[Calendar.DAY_OF_MONTH]), text(b.dayOfMonth))
        assertEquals(weekday(c), text(b.weekday))
        val red = f.uiConfig.theme == ClockTheme.COLORFUL_RED_BLUE
        assertEquals(if (red) R.drawable.img_colorful_clock_panel_redblue else R.drawable.img_colorful_clock_panel_grey, res(b.clockPanel))
    }, { (it as ColorfulWatchView).binding.llDate }, { it.batteryRef!! })

    /**
     * Neumorphism has no battery view, so its getter gives null, which the shown and hidden
     * battery checks both accept.
     */
    private val neumorphism = Face({ f, c ->
        val b = (f as NeumorphismClockView).binding.frameContainer
        hands(c, b.hourHand, b.minuteHand)
        assertEquals(two(c[Calendar.DAY_OF_MONTH]), text(b.dayOfMonth))
        assertEquals(weekday(c), text(b.weekday))
    }, { (it as NeumorphismClockView).binding.frameContainer.llDate }, { null })

    private val pixelWatch = Face({ f, c ->
        val b = (f as PixelWatchClockView).binding.views
        hands(c, b.hourHand, b.minuteHand)
        // The pixel watch pads its day with a space rather than a zero, so day 5 must read " 5".
        assertEquals(c[Calendar.DAY_OF_MONTH].toString().padStart(2, ' '), text(b.dayOfMonth))
        assertEquals(weekday(c), text(b.weekday))
    }, { (it as PixelWatchClockView).binding.views.llDate }, { null })

    private val cartoon = Face({ f, c ->
        val b = (f as CartoonClockView).binding
        // The cartoon minute hand is checked without the seconds' share; the hour-hand image
        // follows the theme, with the plain one for themes not in the map.
        hands(c, b.hourHand, b.minHand, sec = false)
        val hand = mapOf(ClockTheme.CARTOON_GREEN to R.drawable.ic_cartoon_hourhand_green, ClockTheme.CARTOON_BLUE to R.drawable.ic_cartoon_hourhand_blue)
        assertEquals(hand[f.uiConfig.theme] ?: R.drawable.ic_cartoon_hourhand, res(b.hourHand))
        assertEquals(two(c[Calendar.DAY_OF_MONTH]), text(b.dateView))
    }, { (it as CartoonClockView).binding.dateView }, { it.batteryRef!! })

    /**
     * The hour as the face should show it, passing the face's isHourEnabled to
     * ViewUtils.displayHour.
     */
    private fun hour(f: BaseClockView, c: Calendar) = utils.ViewUtils.displayHour(c, f.isHourEnabled())

    private val kasakii = Face({ f, c ->
        val b = (f as KasakiiClockView).binding
        // Kasakii shows hours, minutes and seconds as three two-digit texts; joining each side
        // with colons compares all three at once.
        assertEquals(two(hour(f, c)) + ":" + two(c[Calendar.MINUTE]) + ":" + two(c[Calendar.SECOND]),
            text(b.hourUnit) + ":" + text(b.minuteUnit) + ":" + text(b.secUnit))
        assertEquals(weekday(c), text(b.weekday))
        // The AM/PM label must be shown exactly when isHourEnabled is false.
        assertEquals(!f.isHourEnabled(), shown(b.amPm))
    }, { (it as KasakiiClockView).binding.date }, { (it as KasakiiClockView).binding.kasakiiBattery })

    private val ifanr = Face({ f, c ->
        val b = (f as IfanrClockView).binding
        val h = hour(f, c); val m = c[Calendar.MINUTE]
        // Ifanr draws each digit as an image: at 9:41 the digits 0, 9, 4, 1 go through
        // DigitResources, and the four ImageViews must show those resources in order.
        assertEquals(listOf(h / 10, h % 10, m / 10, m % 10).map { DigitResources.drawableOf(it) },
            listOf(b.hourTens, b.hourUnits, b.minuteTens, b.minuteUnits).map { res(it) })
        assertEquals(two(c[Calendar.SECOND]), text(b.second))
        assertEquals(!f.isHourEnabled(), shown(b.amPm))
    }, { (it as IfanrClockView).binding.dateText }, { (it as IfanrClockView).binding.ifanrBattery })

    private val grow = Face({ f, c ->
        val b = (f as GrowClockView).binding
        val h = hour(f, c); val m = c[Calendar.MINUTE]
        // Grow does the same through GrowClockUnitView's digit resources, with a tens and a ones
        // image in each unit.
        assertEquals(listOf(h / 10, h % 10, m / 10, m % 10).map { GrowClockUnitView.digitResource(it) },
            listOf(b.growHourUnit.tensImage, b.growHourUnit.onesImage, b.growMinuteUnit.tensImage, b.growMinuteUnit.onesImage).map { res(it) })
        assertEquals(two(c[Calendar.SECOND]), text(b.tvTimeSEC))
        assertEquals(!f.isHourEnabled(), shown(b.tvTimeAMPM))
    }, { (it as GrowClockView).binding.tvTimeDate }, { (it as GrowClockView).binding.growBattery })

    /**
     * linkedMapOf keeps insertion order, so faces are tested in the order listed.
     */
    private val part2 = linkedMapOf(
        ClockType.ANALOG_WATCH to analog, ClockType.COLORFUL_WATCH to colorful, ClockType.NEUMORPHISM to neumorphism,
        ClockType.PIXEL_WATCH to pixelWatch, ClockType.CARTOON to cartoon, ClockType.KASAKII to kasakii,
        ClockType.IFANR to ifanr, ClockType.GROW to grow,
    )

    /**
     * Writes the three display switches with the same scope argument, false, that start uses, then
     * idles 200 ms so the face can react.
     */
    private fun switches(hour24: Boolean, date: Boolean, battery: Boolean) {
        ClockSettings.setBooleanForScope(ClockSettings.hour24, hour24, false)
        ClockSettings.setBooleanForScope(ClockSettings.displayDate, date, false)
        ClockSettings.setBooleanForScope(ClockSettings.displayBattery, battery, false)
        idle(200)
    }

    /**
     * For each face and each of its themes, the face must show the saved theme, a time within 3 s
     * of now, and its date and battery. Only each face's first theme also checks ticking and the
     * three switches.
     */
    @Test
    fun eachFaceInEachThemeShowsTheTimeTicksAndFollowsTheSwitches() {
        app.clock.ui.FaceTests.pro()
        for ((type, face) in part2) {
            val themes = ClockRegistry.factories[type]!!.themes
            for (config in themes) {
                val f = start(type, config.theme)
                assertEquals(config.theme, f.uiConfig.theme)
                val before = f.calendar.timeInMillis
                assertTrue("$type shows the current time", Math.abs(System.currentTimeMillis() - before) < 3000)
                face.shows(f, f.calendar)
                // The check after let passes when the battery view is shown or when the face has
                // none.
                assertTrue("$type date and battery shown", shown(face.date(f)) && face.battery(f)?.let { shown(it) } != false)
                // !== compares identity, so only the first theme config goes on to the checks
                // below.
                if (config !== themes.first()) continue

                // 2.1 s of idling must move the face's calendar on by at least a second.
                idle(2100)
                assertTrue("$type moves on", f.calendar.timeInMillis - before >= 1000)
                face.shows(f, f.calendar)
                switches(hour24 = false, date = false, battery = false)
                idle(1000)
                face.shows(f, f.calendar)
                // != true passes when the battery view is hidden or when the face has none.
                assertTrue("$type date and battery hidden", !shown(face.date(f)) && face.battery(f)?.let { shown(it) } != true)
                switches(hour24 = true, date = true, battery = true)
                // The 200 ms idle inside switches is all the face gets to show the date and
                // battery again.
                assertTrue("$type date and battery back", shown(face.date(f)) && face.battery(f)?.let { shown(it) } != false)
            }
        }
    }

    /**
     * The cartoon arm must rotate while attached, stay still once removed from its parent, and
     * rotate again after being re-added.
     */
    @Test
    fun cartoonArmStopsSwingingWhileTheFaceIsDetachedAndSwingsAgainWhenBack() {
        val f = start(ClockType.CARTOON, ClockRegistry.factories[ClockType.CARTOON]!!.themes.first().theme) as CartoonClockView
        // Samples the arm's rotation three times, 100 ms apart; more than one distinct value means
        // it moved.
        fun swings() = List(3) { idle(100); f.binding.animHandView.rotation }.distinct().size > 1
        assertTrue("attached", swings())
        val parent = f.parent as android.view.ViewGroup
        parent.removeView(f)
        assertTrue("detached", !swings())
        parent.addView(f)
        assertTrue("back", swings())
    }

    @Test
    fun kasakiiLightSwitchLightsTheLampWithItsSounds() {
        val f = start(ClockType.KASAKII, ClockTheme.DARK) as KasakiiClockView
        val pool = shadowOf(SoundPlayer.pool)
        // Clears earlier plays so the sound checks see only this test's taps.
        pool.clearPlayed()
        f.binding.kasakiiBox.performClick()
        idle(700)
        assertTrue(f.binding.kasakiiLight.isLit && ClockSettings.getBoolean(ClockSettings.kasakiiLightOn, false))
        assertTrue(pool.wasResourcePlayed(R.raw.kasakii_power_on) && !pool.wasResourcePlayed(R.raw.kasakii_power_off))
        f.binding.btn.performClick()
        idle(500)
        assertTrue(f.binding.kasakiiLight.progress == 0f && !ClockSettings.getBoolean(ClockSettings.kasakiiLightOn, false))
        assertTrue(pool.wasResourcePlayed(R.raw.kasakii_power_off))
    }

    @Test
    fun ifanrKeysFlipTheirSwitchesAndThePowerSwitchShowsThePowerOffScreen() {
        val f = start(ClockType.IFANR, ClockTheme.DARK) as IfanrClockView
        val b = f.binding
        listOf(b.controlHour24, b.controlDate, b.controlBatt).forEach { it.performClick() }
        idle(200)
        assertEquals(listOf(false, false, false), listOf(ClockSettings.hour24, ClockSettings.displayDate, ClockSettings.displayBattery).map { ClockSettings.getBoolean(it, false) })
        assertTrue(shown(b.amPm) && !shown(b.dateText) && !shown(b.ifanrBattery))
        listOf(b.controlHour24, b.controlDate, b.controlBatt).forEach { it.performClick() }
        idle(200)
        assertTrue(!shown(b.amPm) && shown(b.dateText) && shown(b.ifanrBattery))

        // The power-off screen covers the face until the switch is turned on.
        assertTrue("off at first", shown(b.powerOffScreen))
        b.switchBtn.performClick()
        idle(500)
        assertTrue(!shown(b.powerOffScreen) && ClockSettings.getBoolean(ClockSettings.ifanrPowerOn, false))
        // The dark theme's on image must mark the switch as on.
        assertEquals(R.drawable.img_ifanr_switch_on_dark, res(b.switchBtn))
        b.switchBtn.performClick()
        idle(500)
        assertTrue(shown(b.powerOffScreen) && !ClockSettings.getBoolean(ClockSettings.ifanrPowerOn, false))
    }

    @Test
    fun growBadgeAndArrowOpenThePickerAndAPickedBadgeIsShown() {
        val f = start(ClockType.GROW, ClockTheme.LIGHT) as GrowClockView
        val fm = (f.context as MainUI).supportFragmentManager
        f.binding.growBadge.performClick()
        idle(500)
        // single fails if the tap opened no picker or more than one.
        var picker = fm.fragments.filterIsInstance<app.clock.grow.SelectDialogFragment>().single()
        val list = (picker.binding as tech.solviria.mdclock_android.databinding.DialogSelectGrowChallengeBinding).gifRecyclerView
        // The row is found at CHALLENGE_100's ordinal, so the picker's list is taken to be in
        // GrowMeta order.
        list.findViewHolderForAdapterPosition(GrowMeta.CHALLENGE_100.ordinal)!!.itemView.performClick()
        idle(1000)
        assertEquals(GrowMeta.CHALLENGE_100.name, ClockSettings.getString(ClockSettings.growBadgeType, false))
        assertEquals(GrowMeta.CHALLENGE_100, f.growMeta)
        assertEquals(GrowMeta.CHALLENGE_100.src, res(f.binding.growBadge))
        assertTrue(fm.fragments.none { it is app.clock.grow.SelectDialogFragment })
        f.binding.growArrow.performClick()
        idle(500)
        picker = fm.fragments.filterIsInstance<app.clock.grow.SelectDialogFragment>().last()
        assertTrue(picker.isAdded && picker.dialog!!.isShowing)
    }

    @Test
    fun growShowsItsFourDigitsOnThePhoneScreenInPortraitAndLandscape() {
        for (orientation in listOf("+port", "+land")) {
            // The qualifiers change before start, so the new MainUI is built in that orientation.
            RuntimeEnvironment.setQualifiers(orientation)
            val b = (start(ClockType.GROW, ClockTheme.LIGHT) as GrowClockView).binding
            val screen = b.root.resources.displayMetrics
            for (digit in listOf(b.growHourUnit, b.growMinuteUnit).flatMap { listOf(it.tensImage, it.onesImage) }) {
                // getLocationOnScreen fills in the x and then the y of the view's top-left corner.
                val at = IntArray(2).also { digit.getLocationOnScreen(it) }
                assertTrue("$orientation ${at.toList()} ${digit.width}x${digit.height} on ${screen.widthPixels}x${screen.heightPixels}",
                    digit.width > 0 && at[0] >= 0 && at[1] >= 0 && at[0] + digit.width <= screen.widthPixels && at[1] + digit.height <= screen.heightPixels)
            }
        }
    }
}
