/*
 * Drives the screensaver's settings popup end to end. The text item opens ScreensaverTextDialog,
 * whose own preview follows the typed text at once. Finish closes the dialog, and the face's text
 * then takes the new value. The large-size option is then toggled through the popup and checked
 * against the time text's size and the logo's width.
 */
package app.ui.dialog

import app.clock.ui.FaceTests
import app.clock.ui.PopupTextItem
import app.settings.ClockSettings
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import tech.solviria.clock.android.models.ClockType
import utils.ViewUtils

/** The screensaver's options in its settings popup: its text, written in ScreensaverTextDialog, and the large size. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ScreensaverTextDialogTest {

    @Before
    fun setUp() = FaceTests.setUp()

    @Test
    fun customTextAndLargeSize() {
        val (ui, face) = FaceTests.launch(ClockType.SCREENSAVER)
        val views = (face as ClockScreensaverView).views
        assertEquals(ClockSettings.dvdCustomText.defaultValue, views.dvdText.text.toString())

        // The popup must hold exactly one text item, because single() throws if there are none or
        // several.
        FaceTests.allViews(FaceTests.openSettings(face)).filterIsInstance<PopupTextItem>().single().binding.root.performClick()
        FaceTests.idle(300)
        val dialog = ui.get().supportFragmentManager.fragments.filterIsInstance<ScreensaverTextDialog>().single()
        dialog.binding.etText.setText("Good night")
        assertEquals("Good night", dialog.binding.dvdText.text.toString())
        dialog.binding.finish.performClick()
        FaceTests.idle(300)
        assertFalse(dialog.isAdded)
        assertEquals("Good night", views.dvdText.text.toString())

        val small = views.tvTime.textSize
        FaceTests.popupOption(face, ClockSettings.dvdLarge)
        // Large must at least double the text size, with 1 px of slack for rounding; for example,
        // a 40 px small size needs more than 79 px.
        assertTrue(views.tvTime.textSize > 2 * small - 1)
        assertEquals(ViewUtils.dpToPx(233), views.dvdSolviria.layoutParams.width)
    }
}
