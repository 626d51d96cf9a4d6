/*
 * Follows the 8-bit face's character through the picker and through two activity lifecycles.
 * Tapping the character opens SelectPixelGifDialog. A click on the star cell changes the drawable,
 * stores the GifMeta name in ClockSettings.pixelGifType and marks only that cell as selected. A
 * fresh launch must read the stored choice back. A launch from a Bundle saved while the dialog was
 * open must come up without the dialog.
 */
package clock.view

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import alnemex.SelectPixelGifDialog
import app.clock.ui.FaceTests
import app.settings.ClockSettings
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import tech.solviria.clock.android.models.ClockType
import tech.solviria.clock.android.module.main.MainUI
import tech.solviria.clock.android.module.clock.pixel.gif.GifMeta
import tech.solviria.mdclock_android.R

/** The 8-bit face's character: a tap on it opens SelectPixelGifDialog, a cell there changes it and it is kept; an activity re-created with the dialog open closes it. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PixelClockViewTest {

    @Before
    fun setUp() = FaceTests.setUp()

    @Test
    fun theCharacterPickedInTheDialogIsShownAndKept() {
        val (ui, face) = FaceTests.launch(ClockType.BIT8)
        val character = (face as PixelClockView).viewHolder.frameContainer.animImageView
        // Before any pick, the face shows the heart.
        assertEquals("pixel_gif_heart", FaceTests.drawableName(character))

        character.performClick()
        FaceTests.idle(300)
        val dialog = ui.get().supportFragmentManager.fragments.filterIsInstance<SelectPixelGifDialog>().single()
        val grid = dialog.requireView().requireViewById<RecyclerView>(R.id.gifRecyclerView)
        assertEquals(GifMeta.entries.size, grid.adapter!!.itemCount)
        // The grid is expected to list GifMeta entries in declaration order, so an entry's index
        // serves as its adapter position.
        val star = GifMeta.entries.indexOf(GifMeta.STAR)
        grid.findViewHolderForAdapterPosition(star)!!.itemView.performClick()
        FaceTests.idle(300)

        assertEquals("pixel_gif_star", FaceTests.drawableName(character))
        assertEquals("STAR", ClockSettings.getString(ClockSettings.pixelGifType, false))
        // This counts ticks only among the grid's laid-out children. The result equals [star] only
        // if the star's row is the sole ticked one and child indices line up with adapter
        // positions.
        assertEquals(listOf(star), (0 until grid.childCount).filter { grid.getChildAt(it).requireViewById<View>(R.id.selectIcon).visibility == View.VISIBLE })
        dialog.requireView().requireViewById<View>(R.id.closeView).performClick()
        FaceTests.idle(300)
        assertFalse(dialog.isAdded)

        ui.pause().stop().destroy()
        val (ui2, again) = FaceTests.launch(ClockType.BIT8)
        val againCharacter = (again as PixelClockView).viewHolder.frameContainer.animImageView
        assertEquals("pixel_gif_star", FaceTests.drawableName(againCharacter))

        // A rotation or a restored process re-creates the activity from its saved state; the restored dialog closes.
        againCharacter.performClick()
        FaceTests.idle(300)
        assertEquals(1, ui2.get().supportFragmentManager.fragments.filterIsInstance<SelectPixelGifDialog>().size)
        val saved = Bundle()
        // saveInstanceState runs between stop and destroy, in the order the platform uses. The
        // fragment manager therefore saves the dialog that is still open into the bundle.
        ui2.pause().stop().saveInstanceState(saved).destroy()
        val restored = Robolectric.buildActivity(MainUI::class.java).setup(saved)
        FaceTests.idle(300)
        assertEquals(0, restored.get().supportFragmentManager.fragments.filterIsInstance<SelectPixelGifDialog>().size)
    }
}
