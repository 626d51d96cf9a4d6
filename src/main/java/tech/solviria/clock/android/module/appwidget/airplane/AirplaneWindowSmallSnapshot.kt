/*
 * Draws the small airplane-skin clock widget as an in-process view. The constructor inflates the
 * layout, finds four child views by id and bundles them into a binding. Each updateTime call then
 * fills those views from the passed Calendar. On every update it blocks on WidgetScenery.current
 * to get the current scenery image and derives a theme from it. That theme's background colour
 * paints the widget container, so all styling happens in updateTime rather than applyTheme.
 */
package tech.solviria.clock.android.module.appwidget.airplane

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import tech.solviria.clock.android.module.appwidget.store.ClockTimeState
import app.skin.ClockSkin
import app.viewbinding.LayoutWidgetAirplaneSmallBinding
import app.widget.ClockWidgetView
import app.widget.WidgetDimens
import androidx.viewbinding.ViewBindings
import kotlinx.coroutines.runBlocking
import tech.solviria.clock.android.data.SplashImageRepository
import tech.solviria.clock.android.module.appwidget.ClockWidget
import tech.solviria.clock.android.module.appwidget.WidgetStyleType
import tech.solviria.mdclock_android.R
import utils.ViewUtils
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

@SuppressLint("ViewConstructor")
class AirplaneWindowSmallSnapshot(context: Context) : ClockWidgetView(context, null) {

    val binding: LayoutWidgetAirplaneSmallBinding

    /**
     * One repository per view instance, handed to WidgetScenery.current on each update to pick the
     * image that drives the background colour.
     */
    val dataSource: SplashImageRepository

    init {
        // Inflated without attaching and then added, so the layout root becomes this view's only
        // child and is the tree the id lookups below search.
        val view = LayoutInflater.from(context).inflate(R.layout.layout_widget_airplane_small, this, false)
        addView(view)

        // Returns Nothing, which lets each lookup use it on the right of the elvis operator while
        // keeping a non-null type; the message names the absent id's resource.
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(id)))

        val amPm = ViewBindings.findChildViewById(view, R.id.amPm) as TextView? ?: missingView(R.id.amPm)
        val date = ViewBindings.findChildViewById(view, R.id.date) as TextView? ?: missingView(R.id.date)
        val time = ViewBindings.findChildViewById(view, R.id.time) as TextView? ?: missingView(R.id.time)
        val widgetContainer =
            ViewBindings.findChildViewById(view, R.id.widgetContainer) as ConstraintLayout? ?: missingView(R.id.widgetContainer)
        // fails early if the layout root is not a FrameLayout
        view as FrameLayout
        binding = LayoutWidgetAirplaneSmallBinding(amPm, date, time, widgetContainer)
        dataSource = SplashImageRepository()
    }

    override val clockWidget: ClockWidget
        get() = ClockWidget(ClockSkin.airplane, WidgetStyleType.SMALL)

    /**
     * Left empty because the colours depend on the scenery image and the transparent flag, and
     * both are applied inside updateTime.
     */
    override fun applyTheme() = Unit

    override fun updateTime(calendar: Calendar, s: ClockTimeState?) {
        super.updateTime(calendar, s)

        // The photo fetched last, so runBlocking returns at once, never waiting on the network; the background
        // colour below needs it before returning.
        val currentImage = runBlocking {
            WidgetScenery.current(context, dataSource)
        }
        // Only backgroundColor is read from this theme, and it is recomputed on each call, so the
        // background follows the image whenever it changes.
        val theme = currentImage.calculateProperTheme()

        binding.apply {
            amPm.isVisible = !hour24Enable
            amPm.text = ViewUtils.amPmText(calendar)
            date.isVisible = displayDateEnable
            // The hour from ViewUtils.hourText and the minute from the Calendar are each
            // left-padded to two characters, so 9 hours and 5 minutes give 09:05.
            time.text = ViewUtils.hourText(
                calendar,
                hour24Enable,
            ).toString().padStart(2, '0') + ":" + calendar.get(Calendar.MINUTE).toString()
                .padStart(2, '0')
            // Locale.US keeps the month abbreviation in English whatever the device language, and
            // uppercasing with Locale.ROOT avoids locale-specific case rules, so 7 March gives MAR
            // 07.
            date.text = SimpleDateFormat("MMM dd", Locale.US).format(calendar.time)
                .uppercase(Locale.ROOT)

            arrayOf(amPm, date).forEach {
                it.setTextColor(if (transparent) Color.WHITE else 0x80FFFFFF.toInt())
            }

            // Rebuilt on every update because its colour comes from the current image; unlike the
            // text colours, it is set whether or not the widget is transparent.
            val bg = WidgetDimens.makeBackground(
                this@AirplaneWindowSmallSnapshot,
                true,
                theme.backgroundColor,
            )
            widgetContainer.background = bg
        }
    }
}
