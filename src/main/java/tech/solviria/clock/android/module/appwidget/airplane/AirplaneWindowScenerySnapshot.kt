/*
 * Draws the airplane scenery widget, which shows no clock text. Each updateTime call runs the
 * superclass update and takes the latest photo from WidgetScenery. It applies that photo's theme
 * background colour and window frame, then puts the cached photo in the window. The steps match
 * the large snapshot, without the time and date fields.
 */
package tech.solviria.clock.android.module.appwidget.airplane

import android.content.Context
import android.view.LayoutInflater
import com.bumptech.glide.Glide
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import scenerybinding.AirplaneSceneryWidgetBinding
import app.skin.ClockSkin
import tech.solviria.clock.android.data.SplashImageRepository
import tech.solviria.clock.android.module.appwidget.ClockWidget
import tech.solviria.clock.android.module.appwidget.WidgetStyleType
import tech.solviria.clock.android.module.appwidget.store.ClockTimeState
import app.widget.ClockWidgetView
import app.widget.WidgetDimens
import java.util.Calendar

class AirplaneWindowScenerySnapshot(context: Context) : ClockWidgetView(context) {
    private val binding: AirplaneSceneryWidgetBinding
    private val repository = SplashImageRepository()

    override fun onStop() = Unit
    /**
     * This is a getter, so each access builds a new ClockWidget that pairs the airplane skin with
     * the scenery style.
     */
    override val clockWidget: ClockWidget get() = ClockWidget(ClockSkin.airplane, WidgetStyleType.AIRPLANE_SCENERY_SMALL)

    init {
        // attachToParent is set to true, so the inflated layout is added as a child of this view.
        binding = AirplaneSceneryWidgetBinding.inflate(LayoutInflater.from(context), this, true)
    }

    override fun updateTime(calendar: Calendar, timeState: ClockTimeState?) {
        super.updateTime(calendar, timeState)
        // The photo fetched last, so a redraw never waits on the network; its theme picks the background
        // colour and the window frame.
        val current = WidgetScenery.current(context, repository)
        val wc = current.calculateProperTheme()
        // The background is rebuilt on every update, so a change in the latest photo's theme shows
        // on the next update.
        binding.widgetContainer.background = WidgetDimens.makeBackground(this, true, wc.backgroundColor)
        binding.window.setImageResource(wc.widgetWindowRes)

        // Any exception, including a cache miss, is swallowed here, and the scenery view keeps the
        // drawable it last had.
        runCatching {
            // The calling thread blocks until the Glide future on the IO dispatcher completes.
            val drawable = runBlocking {
                withContext(Dispatchers.IO) {
                    Glide.with(this@AirplaneWindowScenerySnapshot)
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
