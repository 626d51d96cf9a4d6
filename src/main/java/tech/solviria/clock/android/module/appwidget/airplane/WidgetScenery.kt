package tech.solviria.clock.android.module.appwidget.airplane

import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import com.bumptech.glide.Glide
import java.util.Calendar
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import tech.solviria.clock.android.data.SplashImageRepository
import tech.solviria.clock.android.data.model.AirplaneSplashImage

/**
 * The photo the airplane widgets draw. Widgets are redrawn on the main thread, so a redraw takes the
 * photo fetched last and never waits on the network: the current photo is fetched and its image
 * loaded into Glide's cache on the IO dispatcher, and the widgets are redrawn once a new photo has come:
 * an update is sent to one of this app's providers that has widgets, whose onUpdate redraws them all.
 */
object WidgetScenery {
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val fetching = AtomicBoolean(false)

    @Volatile
    private var image: AirplaneSplashImage? = null

    /** The photo fetched last (until one comes, an empty photo of the hour's theme); starts fetching the current one. */
    fun current(context: Context, repository: SplashImageRepository): AirplaneSplashImage {
        val app = context.applicationContext
        if (fetching.compareAndSet(false, true)) {
            scope.launch {
                val next = runCatching { fetchCurrentImage(repository) }.getOrNull()
                if (next != null && next.regularResolutionURL.isNotEmpty()) {
                    runCatching { Glide.with(app).load(next.regularResolutionURL).submit().get() }
                }
                fetching.set(false)
                if (next != null && next != image) {
                    image = next
                    runCatching { redrawWidgets(app) }
                }
            }
        }
        return image ?: AirplaneSplashImage("", "", "", "", "", "", Calendar.getInstance().get(Calendar.HOUR_OF_DAY) in 6..17, 0L)
    }

    private fun redrawWidgets(app: Context) {
        val manager = AppWidgetManager.getInstance(app) ?: return
        manager.installedProviders.filter { it.provider.packageName == app.packageName }
            .map { it.provider to manager.getAppWidgetIds(it.provider) }
            .firstOrNull { it.second.isNotEmpty() }
            ?.let { (provider, ids) ->
                app.sendBroadcast(
                    Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
                        .setComponent(provider)
                        .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids)
                )
            }
    }
}
