/*
 * Tests the NEON character picker through the face on MainUI. pick taps the character, finds the
 * dialog by its class's simple name and lays out the dialog's list so rows exist. It then taps the
 * row at the meta's ordinal and checks that the dialog closed. The test picks COCKTAIL and then
 * RANDOM, checking the stored type and the character view each time.
 */
package tech.solviria.clock.android.module.clock.neon

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import app.settings.ClockSettings
import app.skin.ClockSkin
import tech.solviria.clock.android.module.clock.neon.components.NeonCocktailView
import tech.solviria.clock.android.module.main.MainUI
import tech.solviria.clock.android.module.clock.neon.NeonClockViewTest.Companion.all
import tech.solviria.clock.android.module.clock.neon.NeonClockViewTest.Companion.idle
import tech.solviria.clock.android.module.clock.neon.NeonClockViewTest.Companion.openNeon
import utils.AppContextHolder

/** The NEON face's character picker (NeonSelectDialogFragment), opened by a tap on the character. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class NeonSelectDialogFragmentTest {

    private fun pick(ui: MainUI, neon: NeonClockView, meta: NeonMeta) {
        neon.binding.frameContainer.characterContainer.performClick()
        idle(500)
        // The cast fails if no dialog was shown under that tag, since findFragmentByTag then gives
        // null.
        val dialog = ui.supportFragmentManager.findFragmentByTag(NeonSelectDialogFragment::class.java.simpleName) as NeonSelectDialogFragment
        val list = all(dialog.requireView()).filterIsInstance<RecyclerView>().first()
        // Without a measure and layout the RecyclerView binds no rows and
        // findViewHolderForAdapterPosition returns null; exactly 1000 by 2000 px gives the rows
        // room to be bound.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1000, 2000)
        // The row position is meta.ordinal, so the picker's list is taken to be in NeonMeta's
        // declaration order.
        list.findViewHolderForAdapterPosition(meta.ordinal)!!.itemView.performClick()
        idle(500)
        assertNull(ui.supportFragmentManager.findFragmentByTag(NeonSelectDialogFragment::class.java.simpleName))
    }

    @Test
    fun thePickerChangesTheCharacterAndRandomPicksARealOne() {
        val (ui, neon) = openNeon()
        pick(ui, neon, NeonMeta.COCKTAIL)
        assertEquals(NeonMeta.COCKTAIL.bizName, ClockSettings.readString(ClockSettings.neonType, neon.lockScreenDisplay))
        assertTrue(neon.binding.frameContainer.characterContainer.getChildAt(0) is NeonCocktailView)

        pick(ui, neon, NeonMeta.RANDOM)
        val picked = ClockSettings.readString(ClockSettings.neonType, neon.lockScreenDisplay)
        // RANDOM is resolved when picked: the stored name must be another entry's bizName, never
        // RANDOM's own, and the message shows the stored value on failure.
        assertTrue(picked, picked in NeonMeta.entries.filter { it != NeonMeta.RANDOM }.map { it.bizName })
        // The new character replaces the old one in the container rather than being added next to
        // it.
        assertEquals(1, neon.binding.frameContainer.characterContainer.childCount)
    }
}
