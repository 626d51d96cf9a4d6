/*
 * Adds widget providers through WidgetHost the way a launcher would and checks each stage. Binding
 * fires onUpdate, which starts ClockService. The configure activity returns RESULT_OK with the
 * widget id. The confirmed choices land in widget_conf_table, and updates draw the widget through
 * WidgetUpdater. rows reads that table back for the asserts and snapshot reads the drawn bitmap.
 * Further tests cover the configure preview, flip card geometry, theme colours, the minute tick,
 * deletion and the guide opened from settings.
 */
package tech.solviria.clock.android.module.appwidget

import android.app.Activity
import android.appwidget.AppWidgetManager
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import java.util.Calendar
import org.junit.Assert.assertEquals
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
import app.widget.WidgetUpdater
import com.drakeet.multitype.MultiTypeAdapter
import tech.solviria.clock.android.models.ClockTheme
import tech.solviria.clock.android.models.ClockType
import tech.solviria.clock.android.module.appwidget.WidgetHost.app
import tech.solviria.clock.android.module.appwidget.WidgetHost.isBlank
import tech.solviria.clock.android.module.appwidget.WidgetHost.manager
import tech.solviria.clock.android.module.appwidget.WidgetHost.snapshot
import tech.solviria.clock.android.module.appwidget.WidgetHost.startedService
import tech.solviria.clock.android.module.appwidget.belrorex.BelroRexClockSmallAppWidget
import tech.solviria.clock.android.module.appwidget.digital.DigitalClockLargeAppWidget
import tech.solviria.clock.android.module.appwidget.digital.DigitalClockSmallAppWidget
import tech.solviria.clock.android.module.appwidget.digital.DigitalSmallSnapShot
import tech.solviria.clock.android.module.appwidget.flip.FlipSmallSnapShot
import tech.solviria.clock.android.module.appwidget.flip.SingleNumView
import tech.solviria.clock.android.module.appwidget.flip.ValvaRexLargeAppWidget
import tech.solviria.clock.android.module.appwidget.flip.ValvaRexSmallAppWidget
import tech.solviria.clock.android.module.appwidget.store.WidgetConfigDatabase
import tech.solviria.clock.android.module.main.MainUI
import tech.solviria.clock.android.module.setting.SettingsUI
import tech.solviria.clock.android.module.setting.view.SwitchItem
import tech.solviria.clock.android.widget.MDToolbar
import tech.solviria.mdclock_android.R
import utils.ViewUtils

/** Home-screen widgets, added the way a launcher adds them: bind, onUpdate, configure, confirm, drawn by ClockService. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ClockWidgetTest {
    @Before
    fun setUp() = WidgetHost.setUp()

    /**
     * Maps each widget id to its clockType, widgetStyle, hour24 and displayDate, all read as
     * strings, so the booleans come back as "1" or "0". If an id appeared twice, toMap would keep
     * its last row.
     */
    private fun rows(): Map<Int, List<String?>> = WidgetConfigDatabase.getInstance().openHelper.readableDatabase
        .query("SELECT widgetId, clockType, widgetStyle, hour24, displayDate FROM widget_conf_table").use { c ->
            generateSequence { if (c.moveToNext()) c.getInt(0) to (1..4).map { c.getString(it) } else null }.toMap()
        }

    /**
     * Both helpers throw if the item has no holder yet.
     */
    private fun SwitchItem.toggle() = holder!!.switchView.performClick()
    private fun SwitchItem.checked() = (holder!!.switchView as android.widget.CompoundButton).isChecked

    @Test
    fun everyProviderIsConfiguredSavedAndDrawnByClockService() {
        val infos = WidgetHost.providers()
        assertEquals(36, infos.size)
        // The service is created once, before any widget is added, so the single startCommand
        // after the loop sees every bound id.
        val service = Robolectric.buildService(ClockService::class.java).create()
        val ids = infos.map { info ->
            startedService()
            val id = WidgetHost.bind(info)
            assertEquals("${info.provider.shortClassName}: onUpdate starts ClockService", ClockService::class.java.name, startedService()?.className)
            val controller = WidgetHost.configure(info, id)
            val ui = controller.get()
            ui.binding.confirmButton.performClick()
            assertEquals(Activity.RESULT_OK, shadowOf(ui).resultCode)
            assertEquals(id, shadowOf(ui).resultIntent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1))
            assertTrue(ui.isFinishing)
            controller.pause().stop().destroy()
            // Confirming must start ClockService again.
            assertEquals(ClockService::class.java.name, startedService()?.className)
            id to info
        }
        service.startCommand(0, 1)
        val rows = rows()
        ids.forEach { (id, info) ->
            val name = info.provider.shortClassName
            // rows holds only the columns after widgetId, so the first two values are clockType
            // and widgetStyle.
            val (type, style) = rows.getValue(id)
            // Each stored pair must match a factory in WidgetUpdater's list, or nothing could draw
            // the widget.
            assertTrue(name, WidgetUpdater.widgetFactories.any { it.clockType.value == type && it.styleType.value == style })

            assertFalse("$name draws", snapshot(id).isBlank())
            // Only the flip clock is free: every other widget wears the Pro badge for this non-Pro user.
            val host = shadowOf(manager).getViewFor(id)!!
            assertEquals(name, if (type == ClockType.FLIP.value) View.GONE else View.VISIBLE, host.findViewById<View>(R.id.proView)!!.visibility)
            // A tap on the snapshot must start MainUI with the widget's clock type and size.
            host.findViewById<View>(R.id.widgetSnapshot)!!.performClick()
            val tap = shadowOf(app).nextStartedActivity
            assertEquals(MainUI::class.java.name, tap.component?.className)
            assertEquals("open_from_app_widget", tap.action)
            assertEquals(listOf(type, style), listOf(tap.getStringExtra("clock_type"), tap.getStringExtra("widget_size")))
        }
        // 35 pairs: the small pixel and pixel GIF widgets share one.
        assertEquals(35, rows.values.map { it.take(2) }.toSet().size)
    }

    /**
     * One digital widget goes through configure twice. Switching hour24 on and the date off
     * changes the preview and stores "1" and "0". The next configure screen opens with the stored
     * values, and switching both back stores "0" and "1" and changes the drawn widget.
     */
    @Test
    fun choicesAreShownInThePreviewSavedDrawnAndRestored() {
        val info = WidgetHost.provider(DigitalClockSmallAppWidget::class.java)
        val id = WidgetHost.bind(info)
        val first = WidgetHost.configure(info, id)
        val ui = first.get()
        // Defaults: 12-hour, date shown; the preview shows the current time.
        assertFalse(ui.binding.hour24Switch.checked())
        assertTrue(ui.binding.showDateSwitch.checked())
        val preview = ui.widgetSnapShot as DigitalSmallSnapShot
        val now = Calendar.getInstance()
        // With the 12-hour default, the preview's hour-rule text shows AM or PM for the current
        // time.
        assertEquals(ViewUtils.amPm(now), preview.binding.hourRuleText.let { it as android.widget.TextView }.text.toString())
        ui.binding.hour24Switch.toggle()
        ui.binding.showDateSwitch.toggle()
        WidgetHost.frame()
        // In 24-hour mode the AM/PM text is hidden but keeps its space (INVISIBLE), while the date
        // is removed from the layout (GONE).
        assertEquals(View.INVISIBLE, (preview.binding.hourRuleText as View).visibility)
        assertEquals(View.GONE, (preview.binding.dateText as View).visibility)
        ui.binding.confirmButton.performClick()
        first.pause().stop().destroy()
        // drop(2) leaves hour24 and displayDate.
        assertEquals(listOf("1", "0"), rows().getValue(id).drop(2))
        WidgetUpdater.updateWidgets(app, Calendar.getInstance())
        val chosen = snapshot(id)

        // Opened again, the screen shows the saved choices; turning them back changes the drawing.
        val again = WidgetHost.configure(info, id)
        assertTrue(again.get().binding.hour24Switch.checked())
        assertFalse(again.get().binding.showDateSwitch.checked())
        again.get().binding.hour24Switch.toggle()
        again.get().binding.showDateSwitch.toggle()
        again.get().binding.confirmButton.performClick()
        again.pause().stop().destroy()
        assertEquals(listOf("0", "1"), rows().getValue(id).drop(2))
        WidgetUpdater.updateWidgets(app, Calendar.getInstance())
        // The same widget, redrawn after restoring the defaults, must differ from the drawing with
        // the saved choices.
        assertFalse(chosen.sameAs(snapshot(id)))
    }

    /**
     * Checks both cards of the minute unit in both flip widget previews. Each digit's text size
     * must lie between half and all of its container's height. Each container's left and right
     * edges, in the unit's coordinates, must fall inside the unit.
     */
    @Test
    fun flipDigitsFitTheirCardsAndBothCardsStayInTheirUnit() {
        listOf(ValvaRexSmallAppWidget::class.java, ValvaRexLargeAppWidget::class.java).forEach { cls ->
            val info = WidgetHost.provider(cls)
            val configure = WidgetHost.configure(info, WidgetHost.bind(info))
            val unit = (configure.get().widgetSnapShot as FlipSmallSnapShot).binding.unitMin.binding
            listOf(unit.first, unit.second).map { it as SingleNumView }.forEach { card ->
                val digit = card.container
                assertTrue("${cls.simpleName} digit size", card.numView.textSize in digit.height / 2f..digit.height.toFloat())
                // card.x is the card's offset in the unit and digit.left is the container's offset
                // in the card. For example, 12 + 4 gives 16, which must be at least 0, and 16 plus
                // the width must be at most the unit's width.
                val x = card.x + digit.left
                assertTrue("${cls.simpleName} card in its unit", x >= 0 && x + digit.width <= (card.parent as View).width)
            }
            configure.pause().stop().destroy()
        }
    }

    /**
     * Covers both digital widget sizes with both themes, after toggling the transparent switch.
     * The preview's date text must be the near-black foreground. The drawn widget's pixel at
     * mid-width, 10 px above the bottom, must equal the face's background colour.
     */
    @Test
    fun digitalLightAndFluorescentGreenWearTheFacesColours() {
        // the digital face's background (ThemeBackgroundView style 3); on both its foreground is near-black
        val faceColours = mapOf(ClockTheme.LIGHT to 0xFFC0C1C2.toInt(), ClockTheme.FLUORESCENT_GREEN to 0xFF56F99C.toInt())
        listOf(DigitalClockSmallAppWidget::class.java, DigitalClockLargeAppWidget::class.java).forEach { cls ->
            faceColours.forEach { (theme, colour) ->
                val info = WidgetHost.provider(cls)
                val id = WidgetHost.bind(info)
                val configure = WidgetHost.configure(info, id)
                val ui = configure.get()
                ui.binding.transparentSwitch.toggle()
                val list = WidgetHost.picker(ui, ui.binding.themeColor, "select_theme", R.id.recyclerView)
                // The picker's adapter items are ClockTheme values, so indexOf gives the row to
                // click.
                list.findViewHolderForAdapterPosition((list.adapter as MultiTypeAdapter).items.indexOf(theme))!!.itemView.findViewById<View>(R.id.itemRoot)!!.performClick()
                WidgetHost.frame()
                assertEquals("${cls.simpleName} $theme", 0xFF1C1C1C.toInt(), ui.widgetSnapShot.findViewById<android.widget.TextView>(R.id.dateText)!!.currentTextColor)
                ui.binding.confirmButton.performClick()
                configure.pause().stop().destroy()
                WidgetUpdater.updateWidgets(app, Calendar.getInstance())
                // Samples the single pixel at bottom centre, where the face's background must
                // show.
                assertEquals("${cls.simpleName} $theme", colour, snapshot(id).let { it.getPixel(it.width / 2, it.height - 10) })
            }
        }
    }

    @Test
    fun theMinuteTickRedrawsWithTheNewTime() {
        val id = WidgetHost.add(DigitalClockSmallAppWidget::class.java)
        Robolectric.buildService(ClockService::class.java).create()
        // Going back 61 minutes changes both the hour and the minute (for example, 10:30 becomes
        // 09:29), so the tick's redraw must change the bitmap.
        WidgetUpdater.updateWidgets(app, Calendar.getInstance().apply { add(Calendar.MINUTE, -61) })
        val before = snapshot(id)
        app.sendBroadcast(Intent(Intent.ACTION_TIME_TICK))
        // The tick receiver runs on the main looper, so the looper is idled before the snapshot is
        // read.
        ShadowLooper.idleMainLooper()
        val ticked = snapshot(id)
        assertFalse(before.sameAs(ticked))
        WidgetUpdater.updateWidgets(app, Calendar.getInstance())
        // the tick drew the time of now (or the minute just before, had one begun meanwhile)
        val now = snapshot(id)
        WidgetUpdater.updateWidgets(app, Calendar.getInstance().apply { add(Calendar.MINUTE, -1) })
        assertTrue(ticked.sameAs(now) || ticked.sameAs(snapshot(id)))
    }

    @Test
    fun removingAWidgetRemovesItsRowOnly() {
        val gone = WidgetHost.add(DigitalClockSmallAppWidget::class.java)
        val kept = WidgetHost.add(BelroRexClockSmallAppWidget::class.java)
        // Sends the delete broadcast straight to the digital provider, for its id only; the other
        // widget's row must survive.
        app.sendBroadcast(Intent(AppWidgetManager.ACTION_APPWIDGET_DELETED)
            .setComponent(WidgetHost.provider(DigitalClockSmallAppWidget::class.java).provider)
            .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, gone))
        ShadowLooper.idleMainLooper()
        assertEquals(setOf(kept), rows().keys)
    }

    @Test
    fun theWidgetGuideOpensFromSettings() {
        val settings = Robolectric.buildActivity(SettingsUI::class.java).setup().get()
        // Walks the view tree breadth first, one level per step, until a level has no children,
        // and takes the first RecyclerView found.
        val list = generateSequence(listOf<View>(settings.window.decorView)) { level ->
            level.flatMap { v -> if (v is android.view.ViewGroup) (0 until v.childCount).map(v::getChildAt) else emptyList() }.ifEmpty { null }
        }.flatten().filterIsInstance<RecyclerView>().first()
        var entry: View? = null
        // Rows exist only for what is laid out, so the list is scrolled to each position and laid
        // out at a fixed 1080 by 1920 until the small-widget entry has been bound.
        for (position in 0 until list.adapter!!.itemCount) {
            list.scrollToPosition(position)
            ShadowLooper.idleMainLooper()
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 1920)
            entry = list.findViewById(R.id.useSmallWidget)
            if (entry != null) break
        }
        entry!!.performClick()
        val started = shadowOf(settings).nextStartedActivity
        assertEquals(AppWidgetGuideUI::class.java.name, started.component?.className)
        // The guide is built from the captured intent, and its title is looked for among the
        // toolbar's direct children.
        val guide = Robolectric.buildActivity(AppWidgetGuideUI::class.java, started).setup().get()
        val toolbar = guide.findViewById<MDToolbar>(R.id.toolbar)!!
        assertTrue((0 until toolbar.childCount).any { (toolbar.getChildAt(it) as? android.widget.TextView)?.text == guide.getString(R.string.use_widget) })
    }
}
