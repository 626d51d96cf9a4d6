package app.settings

import android.app.Application
import androidx.lifecycle.Observer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import utils.AppContextHolder

/** The in-app ("global") and lock-screen ("scoped") keys of ClockSettings and their observers. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ClockSettingsTest {

    @Before
    fun setUp() {
        AppContextHolder.context = RuntimeEnvironment.getApplication()
    }

    @Test
    fun lockScreenUsesTheInAppValuesUntilFollowIsTurnedOff() {
        // follow on (the default): a lock-screen write lands on the in-app key
        ClockSettings.setBooleanForScope(ClockSettings.hour24, false, true)
        assertFalse(ClockSettings.getBoolean(ClockSettings.hour24, false))

        // follow off: the lock screen keeps its own copy and the in-app value stays
        ClockSettings.setBoolean(ClockSettings.displayLockScreenFollowInAppSettings, false)
        assertFalse(ClockSettings.isFollowInAppSettings())
        ClockSettings.setBooleanForScope(ClockSettings.hour24, true, true)
        ClockSettings.setStringForScope(ClockSettings.dvdCustomText, "lock", true)
        assertTrue(ClockSettings.getBoolean(ClockSettings.hour24, true))
        assertFalse(ClockSettings.getBoolean(ClockSettings.hour24, false))
        assertEquals("lock", ClockSettings.getString(ClockSettings.dvdCustomText, true))
        assertEquals("Clockwork", ClockSettings.getString(ClockSettings.dvdCustomText, false))
        // a lock-screen value never written falls back to the in-app one
        ClockSettings.setBooleanForScope(ClockSettings.displayDate, false, false)
        assertFalse(ClockSettings.getBoolean(ClockSettings.displayDate, true))

        // the lock-screen-only switches are read where the settings screen writes them
        ClockSettings.setBoolean(ClockSettings.displayLockScreen, true)
        assertTrue(ClockSettings.getBoolean(ClockSettings.displayLockScreen, false))
    }

    @Test
    fun observersFollowTheScopeTheyAreMovedTo() {
        val seen = mutableListOf<Boolean>()
        val observer = Observer<Boolean> { seen += it }
        ClockSettings.observeBoolean(ClockSettings.displayBattery, false, observer)
        seen.clear()
        ClockSettings.setBooleanForScope(ClockSettings.displayBattery, false, false)
        assertEquals(listOf(false), seen)

        ClockSettings.setBoolean(ClockSettings.displayLockScreenFollowInAppSettings, false)
        ClockSettings.observeBoolean(ClockSettings.displayBattery, true, observer)
        seen.clear()
        ClockSettings.setBooleanForScope(ClockSettings.displayBattery, true, false)
        assertEquals(emptyList<Boolean>(), seen)
        ClockSettings.setBooleanForScope(ClockSettings.displayBattery, true, true)
        assertEquals(listOf(true), seen)

        // the *AllScopes call detaches the observer from both scopes
        ClockSettings.observeBooleanAllScopes(ClockSettings.displayBattery, observer)
        seen.clear()
        ClockSettings.setBooleanForScope(ClockSettings.displayBattery, false, true)
        ClockSettings.setBooleanForScope(ClockSettings.displayBattery, false, false)
        assertEquals(emptyList<Boolean>(), seen)

        // it does so also after follow was turned back on
        ClockSettings.observeBoolean(ClockSettings.displayBattery, true, observer)
        ClockSettings.setBoolean(ClockSettings.displayLockScreenFollowInAppSettings, true)
        ClockSettings.observeBooleanAllScopes(ClockSettings.displayBattery, observer)
        ClockSettings.setBoolean(ClockSettings.displayLockScreenFollowInAppSettings, false)
        seen.clear()
        ClockSettings.setBooleanForScope(ClockSettings.displayBattery, true, true)
        assertEquals(emptyList<Boolean>(), seen)
    }
}
