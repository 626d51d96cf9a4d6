/*
 * Drives the SCIFI face on a Robolectric MainUI with a shadowed memory reading, first through the
 * view model's skin choice and then as each of the registry's three themes built straight into the
 * content view. A shared check advances the looper and the wall clock together, then reads the
 * face's binding for the time, the flash animator, meteor movement and the memory ratio.
 */
package app.clock.option

import android.app.ActivityManager
import android.view.View
import android.view.ViewGroup
import java.util.Calendar
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import app.skin.ClockSkin
import tech.solviria.clock.android.models.ClockTheme
import tech.solviria.clock.android.models.ClockType
import tech.solviria.clock.android.module.main.ClockRegistry
import tech.solviria.clock.android.module.main.MainUI
import utils.AppContextHolder

/** The SCIFI face: the time with its flash sweep, meteors and memory ring, from the picker and in each theme. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ClockFaceOptionView10Test {

    /**
     * Each 100 ms step both runs the main looper and sleeps, so code reading the looper's clock
     * and code reading wall time move on together; 6100 ms gives 61 steps.
     */
    private fun idle(ms: Long) = repeat((ms / 100).toInt()) { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); Thread.sleep(100) }

    /**
     * Collects every ClockFaceOptionView10 in the tree, depth first, including the root.
     */
    private fun faces(v: View): List<ClockFaceOptionView10> =
        (if (v is ClockFaceOptionView10) listOf(v) else emptyList()) +
            (if (v is ViewGroup) (0 until v.childCount).flatMap { faces(v.getChildAt(it)) } else emptyList())

    private fun assertRuns(face: ClockFaceOptionView10) {
        val b = face.binding
        val before = face.calendar.timeInMillis
        idle(6100)      // a 5 s flash and a 3 s meteor tick fall in any 6 s
        assertTrue(face.calendar.timeInMillis - before >= 5000)
        assertTrue(b.timeText.text.endsWith(":" + Calendar.getInstance()[Calendar.MINUTE].toString().padStart(2, '0')))
        assertNotNull("the flash swept", b.flash.animator)
        assertTrue("a meteor flew", listOf(b.meteor1, b.meteor2, b.meteor3).any { it.translationX != 0f })
        // 4 GiB total with 1 GiB available gives 3/4 in use and 1/4 free.
        assertEquals("memory in use", 0.75f, b.memoryChart.memoryData!!.usage, 0.001f)
        assertEquals(0.25f, b.memoryChart.memoryData!!.free, 0.001f)
    }

    @Test
    fun pickedOnTheMainScreenItTicksAndRunsEachThemeAsTheRegistryBuildsIt() {
        app.clock.ui.FaceTests.pro()
        AppContextHolder.preferences.edit().putBoolean("onboarding_finished", true).commit()
        val am = AppContextHolder.context.getSystemService(ActivityManager::class.java)
        shadowOf(am).setMemoryInfo(ActivityManager.MemoryInfo().apply { totalMem = 4L shl 30; availMem = 1L shl 30 })
        val ui = Robolectric.buildActivity(MainUI::class.java).setup().get()
        idle(1000)
        ui.viewModel.selectedSkin.value = ClockSkin.sciFi   // what the picker cell's tap sets
        idle(1500)
        // Takes the first attached face, skipping any that are built but not in the window.
        assertRuns(faces(ui.window.decorView).first { it.isAttachedToWindow })

        val content = ui.findViewById<ViewGroup>(android.R.id.content)!!
        val themes = ClockRegistry.factories[ClockType.SCIFI]!!.themes
        assertEquals(3, themes.size)
        for (theme in themes) {
            // Clearing the content first leaves only the new clock, so single() below fails if the
            // registry builds none or several faces.
            content.removeAllViews()
            content.addView(ClockRegistry.createClock(ui, ClockType.SCIFI, theme))
            idle(300)
            val face = faces(content).single()
            // Every theme but LIGHT should draw the memory chart dark.
            assertEquals(face.uiConfig.resolve().theme != ClockTheme.LIGHT, face.binding.memoryChart.dark)
            assertRuns(face)
        }
    }
}
