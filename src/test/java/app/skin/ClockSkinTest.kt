/*
 * Checks the skin catalogue and the time helpers the faces draw with. The first test ties
 * ClockSkin.all to the ClockType entries: flip comes first and is the only free skin, every later
 * skin is Pro-exclusive, and no two types share a value string. The second test reads the hour,
 * AM/PM, weekday and date from one Calendar at half past midnight, then moves that Calendar to
 * 13:00 and to a Sunday.
 */
package app.skin

import java.util.Calendar
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import tech.solviria.clock.android.models.ClockType
import tech.solviria.clock.android.models.Price
import utils.ViewUtils

class ClockSkinTest {

    @Test
    fun everyClockIsListedOnceAndOnlyFlipIsFree() {
        val types = ClockSkin.all.map { it.type }
        assertEquals(ClockType.entries.toSet(), types.toSet())
        // The set check ignores repeats, so this size check fixes the list length at 19 entries.
        assertEquals(19, types.size)
        assertEquals(ClockType.FLIP, types.first())
        assertEquals(listOf(ClockSkin.flip), ClockSkin.all.filter { it.price.isFree() })
        assertTrue(ClockSkin.all.drop(1).all { it.price == Price.PRO_EXCLUSIVE })
        assertEquals(types.size, types.map { it.value }.toSet().size)
    }

    @Test
    fun clockFacesFormatHoursWeekdaysAndDates() {
        val midnight = Calendar.getInstance(Locale.US).apply { set(2026, Calendar.DECEMBER, 16, 0, 30, 0) }
        assertEquals(12, ViewUtils.displayHour(midnight, false))
        assertEquals(0, ViewUtils.displayHour(midnight, true))
        assertEquals("AM", ViewUtils.amPmText(midnight))
        assertEquals("Wed", WeekdayNames.names[ViewUtils.weekdayIndex(midnight)])
        assertEquals("2026.12.16", DateFormats.dateFormat.format(midnight.time))

        val afternoon = (midnight.clone() as Calendar).apply { set(Calendar.HOUR_OF_DAY, 13) }
        assertEquals(1, ViewUtils.displayHour(afternoon, false))
        assertEquals("PM", ViewUtils.amPmText(afternoon))
        // apply changes afternoon itself to the 20th of the month already set, and the test
        // expects that day to be a Sunday.
        assertEquals("Sun", WeekdayNames.names[ViewUtils.weekdayIndex(afternoon.apply { set(Calendar.DAY_OF_MONTH, 20) })])
    }
}
