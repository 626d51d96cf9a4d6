package clock.nixie

import app.clock.ui.FaceTests
import app.runtime.SoundPlayer
import app.settings.ClockSettings
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import tech.solviria.clock.android.models.ClockType
import tech.solviria.clock.android.module.main.MainUI
import tech.solviria.mdclock_android.R

/** The nixie tubes flash through their digits when they change and play the flash sound; each switch stops its part. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class NixieClockViewTest {

    @Before
    fun setUp() = FaceTests.setUp()

    /**
     * Starts the nixie face and returns how many digits its minute tube showed in its first 500 ms, and whether the flash
     * sound played. The looper moves in fixed 100 ms steps, so a slow start cannot run the whole flash in one step.
     */
    private fun firstChange(): Pair<Int, Boolean> {
        shadowOf(SoundPlayer.pool).clearPlayed()
        ClockSettings.setString(ClockSettings.lastSessionClock, ClockType.NIXIE.value, false)
        val ui = Robolectric.buildActivity(MainUI::class.java).setup()
        while (runCatching { FaceTests.face(ui.get(), ClockType.NIXIE) }.isFailure) step()
        val tube = (FaceTests.face(ui.get(), ClockType.NIXIE) as NixieClockView).binding.frameContainer.minuteUnits
        val digits = (1..5).map { FaceTests.drawableName(tube).also { step() } }.toSet()
        ui.pause().stop().destroy()
        return digits.size to shadowOf(SoundPlayer.pool).wasResourcePlayed(R.raw.nixie_animation)
    }

    private fun step() = ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)

    @Test
    fun tubesFlashWithSoundUnlessFlashOrSoundIsOff() {
        val (flashed, sound) = firstChange()
        assertTrue("the minute tube runs through its digits ($flashed)", flashed >= 3)
        assertTrue(sound)

        val (_, face) = FaceTests.launch(ClockType.NIXIE)
        FaceTests.popupOption(face, ClockSettings.nixieFlashEffectEnabled)
        assertFalse(ClockSettings.getBoolean(ClockSettings.nixieFlashEffectEnabled, false))
        val (plain, quiet) = firstChange()
        assertTrue("without flash the tube just shows its digit ($plain)", plain <= 2)
        assertFalse(quiet)

        ClockSettings.setBooleanForScope(ClockSettings.nixieFlashEffectEnabled, true, false)
        face.clockBottom!!.binding.soundButton.performClick()
        assertFalse(ClockSettings.getBoolean(ClockSettings.sounds, false))
        assertFalse("muted, the flash plays no sound", firstChange().second)
    }
}
