/*
 * Renders face-based home-screen widgets off screen, without a widget host, by calling each
 * ClockWidgetVariant's createView and drawing the result into a bitmap. The helpers at and draw
 * fix the time and the size. The tests compare bitmaps with sameAs, so a setting or a time counts
 * only if it changes pixels. The last two tests go through WidgetHost and the configure activity
 * instead, then compare the stored widget snapshots.
 */
package hc

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import app.widget.WidgetDimens
import app.widget.WidgetUpdater
import app.widget2.ClockWidgetVariant
import java.util.Calendar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import tech.solviria.clock.android.module.appwidget.WidgetHost
import tech.solviria.clock.android.module.appwidget.WidgetHost.app
import tech.solviria.clock.android.module.appwidget.WidgetHost.isBlank
import tech.solviria.clock.android.module.appwidget.WidgetHost.snapshot
import tech.solviria.clock.android.module.appwidget.belrorex.BelroRexClockSmallAppWidget
import tech.solviria.clock.android.module.appwidget.config.ThemeSelectDialog
import tech.solviria.clock.android.module.appwidget.neon.NeonClockSmallAppWidget
import tech.solviria.clock.android.module.appwidget.store.ClockTimeState
import tech.solviria.clock.android.module.clock.neon.NeonMeta
import tech.solviria.mdclock_android.R

/** The widgets drawn by their clock face (WidgetClockView), each through its factory in WidgetUpdater's list. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class WidgetClockViewTest {
    @Before
    fun setUp() = WidgetHost.setUp()

    /**
     * Only the hour, minute and second are set; the date and the current milliseconds are kept.
     */
    private fun at(hour: Int, minute: Int) = Calendar.getInstance().apply { set(Calendar.HOUR_OF_DAY, hour); set(Calendar.MINUTE, minute); set(Calendar.SECOND, 0) }

    /** What WidgetUpdater does with a factory's view: lay it out at the widget's size and draw it. */
    private fun draw(f: ClockWidgetVariant, time: Calendar, hour24: Boolean = false, date: Boolean = true): Bitmap {
        // Builds the state for widget id 1 with the variant's clock and style values. The
        // remaining fields are fixed as empty, null or false, so only hour24 and date vary between
        // draws.
        val conf = ClockTimeState(1, hour24, date, f.clockType.value, "", f.styleType.value, null, false, null, null)
        val view = f.createView(app, time, conf)
        // The width follows the style, while the height is always the small size, so a small
        // widget is drawn square.
        view.measure(View.MeasureSpec.makeMeasureSpec(if (f.styleType.isSmall()) WidgetDimens.smallSize else WidgetDimens.largeSize, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(WidgetDimens.smallSize, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, view.measuredWidth, view.measuredHeight)
        return Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888).also { view.draw(Canvas(it)) }
    }

    @Test
    fun everyFaceWidgetDrawsItsClockAtTheGivenTime() {
        // Variants whose createView returns some other view type are dropped, which must leave
        // exactly 22 face-drawn ones.
        val faces = WidgetUpdater.widgetFactories.filterIsInstance<ClockWidgetVariant>()
            .filter { it.createView(app, Calendar.getInstance(), ClockTimeState(1, false, true, it.clockType.value, "", it.styleType.value, null, false, null, null)) is WidgetClockView }
        assertEquals(22, faces.size)
        faces.forEach { f ->
            val morning = draw(f, at(10, 10))
            assertFalse("${f.variant} draws", morning.isBlank())
            // 10:10 and 4:47 differ in every hour and minute digit, so any face that shows the
            // time must draw them differently.
            assertFalse("${f.variant} draws the time", morning.sameAs(draw(f, at(4, 47))))
        }
    }

    @Test
    fun hour24AndDateChoicesReachTheFace() {
        val belroRexSmall = ClockWidgetVariant(4)
        val plain = draw(belroRexSmall, at(13, 5))
        // At 13:05 the 12-hour and 24-hour modes show different hours, so switching either hour24
        // or the date must change the drawing.
        assertFalse(plain.sameAs(draw(belroRexSmall, at(13, 5), hour24 = true)))
        assertFalse(plain.sameAs(draw(belroRexSmall, at(13, 5), date = false)))
    }

    @Test
    fun theThemePickedOnTheConfigureScreenReachesTheDrawnFace() {
        val id = WidgetHost.add(BelroRexClockSmallAppWidget::class.java)
        val time = at(10, 10)
        WidgetUpdater.updateWidgets(app, time)
        val before = snapshot(id)
        val configure = WidgetHost.configure(WidgetHost.provider(BelroRexClockSmallAppWidget::class.java), id)
        val ui = configure.get()
        val list = WidgetHost.picker(ui, ui.binding.themeColor, "select_theme", R.id.recyclerView)
        val dialog = ui.supportFragmentManager.findFragmentByTag("select_theme") as ThemeSelectDialog
        // Picks the first theme that differs from the one currently in the view model, so the
        // click makes a real change.
        val other = (0 until dialog.adapter.itemCount).first { dialog.adapter.items[it] != ui.viewModel.styleState.value }
        list.findViewHolderForAdapterPosition(other)!!.itemView.findViewById<View>(R.id.itemRoot)!!.performClick()
        assertEquals(dialog.adapter.items[other], ui.viewModel.styleState.value)
        ui.binding.confirmButton.performClick()
        configure.pause().stop().destroy()
        // Redraws at the same time as before, so only the confirmed theme can make the snapshot
        // differ.
        WidgetUpdater.updateWidgets(app, time)
        assertFalse(before.sameAs(snapshot(id)))
    }

    @Test
    fun theNeonCharacterPickedOnTheConfigureScreenIsDrawn() {
        val info = WidgetHost.provider(NeonClockSmallAppWidget::class.java)
        // Each character gets its own bound widget and configure run. The click uses the enum
        // ordinal as the adapter position, so the picker must list NeonMeta in declaration order.
        val (cocktail, noodles) = listOf(NeonMeta.COCKTAIL, NeonMeta.NOODLES).map { meta ->
            val id = WidgetHost.bind(info)
            val configure = WidgetHost.configure(info, id)
            val ui = configure.get()
            WidgetHost.picker(ui, ui.binding.neonConfig, "NeonSelectDialogFragment", R.id.gifRecyclerView)
                .findViewHolderForAdapterPosition(meta.ordinal)!!.itemView.performClick()
            ui.binding.confirmButton.performClick()
            configure.pause().stop().destroy()
            id
        }
        // One update redraws both widgets at the same time, so any difference comes from the
        // chosen characters.
        WidgetUpdater.updateWidgets(app, at(10, 10))
        assertFalse(snapshot(cocktail).sameAs(snapshot(noodles)))
    }
}
