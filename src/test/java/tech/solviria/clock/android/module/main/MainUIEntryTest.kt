/*
 * Checks where the main screen leads: the setting and toolbox buttons, the paid hint on a
 * Pro-exclusive skin, and a widget intent opening the Pro page. Started screens are read from
 * Robolectric's queue of started activities through nextStarted. Each call takes one entry and
 * gives null when the queue is empty.
 */
package tech.solviria.clock.android.module.main

import android.content.Intent
import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import app.skin.ClockSkin
import tech.solviria.clock.android.models.Price
import tech.solviria.clock.android.module.pro.ProUI
import tech.solviria.clock.android.module.setting.SettingsUI
import tech.solviria.clock.android.module.toolbox.ToolboxUI

/** Where the main screen leads: settings, toolbox, the paid hint and the Pro page. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MainUIEntryTest {

    @Test
    fun settingAndToolboxButtonsOpenTheirScreens() {
        val ui = startMain().get()
        // Drains every activity the launch already queued, since generateSequence stops at the
        // first null. After that, nextStarted returns only what each button click starts.
        generateSequence { nextStarted() }.count()
        face(ui).settingButtonRef!!.performClick()
        assertEquals(SettingsUI::class.java.name, nextStarted())
        face(ui).toolboxButtonRef!!.performClick()
        assertEquals(ToolboxUI::class.java.name, nextStarted())
    }

    @Test
    fun onlyAProExclusiveFaceShowsThePaidHint() {
        val ui = startMain().get()
        // The safe call lets this pass both when the hint view is absent and when it is present
        // but not visible.
        assertFalse(face(ui).paidHintView?.visibility == View.VISIBLE)
        // This needs at least one PRO_EXCLUSIVE skin. With none, the index is -1 and pick finds no
        // view holder to cast.
        val paid = ClockSkin.all.indexOfFirst { it.price == Price.PRO_EXCLUSIVE }
        pick(ui, paid)
        assertEquals(View.VISIBLE, face(ui).paidHintView!!.visibility)
    }

    @Test
    fun aWidgetTapOpensTheProPageForANonProUser() {
        startMain(Intent("open_from_app_widget"))
        // Collects the whole queue, so the Pro page may be started anywhere in it.
        assertTrue(ProUI::class.java.name in generateSequence { nextStarted() }.toList())
    }
}
