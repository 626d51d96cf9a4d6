/*
 * Draws the large airplane window widget each time updateTime runs. The superclass update runs
 * first. Then the latest scenery photo from WidgetScenery picks the theme, the text views get the
 * time, the AM/PM marker and the date, and the photo is loaded from Glide's cache into the window.
 * The background and the window frame are set again from the theme on every call.
 */
package tech.solviria.clock.android.module.appwidget.airplane

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import com.bumptech.glide.Glide
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import largebinding.AirplaneLargeWidgetBinding
import app.skin.ClockSkin
import tech.solviria.clock.android.data.SplashImageRepository
import tech.solviria.clock.android.module.appwidget.ClockWidget
import tech.solviria.clock.android.module.appwidget.WidgetStyleType
import utils.amPm
import utils.hour
import tech.solviria.clock.android.module.appwidget.store.ClockTimeState
import app.widget.ClockWidgetView
import app.widget.WidgetDimens
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class AirplaneWindowLargeSnapshot(context: Context) : ClockWidgetView(context) {
    /**
     * Assigned in init by inflating with attachToParent set to true, so the layout becomes a child
     * of this view.
     */
    private val binding: AirplaneLargeWidgetBinding
    private val repository = SplashImageRepository()

    override fun onStop() = Unit
    /**
     * This is a getter, so each read builds a new ClockWidget that pairs the airplane skin with
     * the large style.
     */
    override val clockWidget: ClockWidget get() = ClockWidget(ClockSkin.airplane, WidgetStyleType.LARGE)

    init {
        binding = AirplaneLargeWidgetBinding.inflate(LayoutInflater.from(context), this, true)
    }

    override fun updateTime(calendar: Calendar, timeState: ClockTimeState?) {
        super.updateTime(calendar, timeState)
        // The photo fetched last, so a redraw never waits on the network; the theme colours and
        // window frame below are derived from it.
        val current = WidgetScenery.current(context, repository)
        val wc = current.calculateProperTheme()
        // isVisible set to false makes the view GONE, so in 24-hour mode the AM/PM marker gives up
        // its space.
        binding.amPm.apply {
            isVisible = !hour24Enable
            text = amPm(calendar)
        }
        // isInvisible makes the view INVISIBLE rather than GONE, so the hidden date keeps its
        // space in the layout.
        binding.date.apply {
            isInvisible = !displayDateEnable
        }
        // The hour and the minute are each padded to two digits: if hour returns 7 and the minute
        // is 5, the text is "07:05".
        binding.time.text = "${
            hour(
                calendar,
                hour24Enable
            )
        }".padStart(2, '0') + ":" + "${calendar.get(Calendar.MINUTE)}".padStart(2, '0')
        // Locale.US gives English month names whatever the device language is, and the result is
        // then uppercased, so March 9 shows as "MAR 09".
        val formatter = SimpleDateFormat("MMM dd", Locale.US)
        binding.date.text = formatter.format(calendar.time).uppercase(Locale.ROOT)
        listOf(binding.amPm, binding.date).forEach {
            // 0x80FFFFFF is white with alpha 0x80, about half opacity, and is used when the widget
            // is not transparent.
            it.setTextColor(if (transparent) Color.WHITE else 0x80FFFFFF.toInt())
        }
        binding.widgetContainer.background = WidgetDimens.makeBackground(this, true, wc.backgroundColor)
        binding.window.setImageResource(wc.widgetWindowRes)
        // runCatching swallows any failure, such as a cache miss, and the scenery view then keeps
        // the drawable it had before.
        runCatching {
            // runBlocking holds the calling thread until the Glide future, run on the IO
            // dispatcher, returns.
            val drawable = runBlocking {
                withContext(Dispatchers.IO) {
                    Glide.with(this@AirplaneWindowLargeSnapshot)
                        .load(current.regularResolutionURL)
                        .onlyRetrieveFromCache(true) // WidgetScenery downloads it off the main thread
                        .submit()
                        .get()
                }
            }
            binding.scenery.setImageDrawable(drawable)
        }
    }
}
