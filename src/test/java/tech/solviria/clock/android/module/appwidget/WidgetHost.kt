package tech.solviria.clock.android.module.appwidget

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProviderInfo
import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowLooper
import org.xmlpull.v1.XmlPullParser
import tech.solviria.clock.android.module.appwidget.config.ClockWidgetConfigureUI
import tech.solviria.clock.android.module.appwidget.store.WidgetConfigDatabase
import tech.solviria.mdclock_android.R

/** A launcher's part in the widget tests: it binds ids to the manifest's providers and opens their configure activity. */
object WidgetHost {
    val app get() = RuntimeEnvironment.getApplication()
    val manager: AppWidgetManager get() = AppWidgetManager.getInstance(app)
    private var nextId = 1

    /** Call first: the faces' endless second-hand animators would otherwise run frames for ever inside each idle. */
    fun setUp() {
        ShadowChoreographer.setPaused(true)
        // A database of an earlier test's app data directory must not be reused.
        WidgetConfigDatabase.instance = null
    }

    /** The manifest's widget providers, each with the configure activity of its appwidget-provider XML. */
    fun providers(): List<AppWidgetProviderInfo> =
        app.packageManager.queryBroadcastReceivers(
            Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setPackage(app.packageName), PackageManager.GET_META_DATA,
        ).map { ri ->
            val xml = ri.activityInfo.loadXmlMetaData(app.packageManager, AppWidgetManager.META_DATA_APPWIDGET_PROVIDER)
            while (xml.next() != XmlPullParser.START_TAG) Unit
            AppWidgetProviderInfo().apply {
                provider = ComponentName(app, ri.activityInfo.name)
                configure = ComponentName(app, xml.getAttributeValue("http://schemas.android.com/apk/res/android", "configure"))
            }
        }

    fun provider(cls: Class<*>) = providers().first { it.provider.className == cls.name }

    /** Binds a new id to the provider and sends it the update, as the launcher does on a drop. */
    fun bind(info: AppWidgetProviderInfo): Int {
        shadowOf(manager).addInstalledProvider(info)
        shadowOf(manager).setAllowedToBindAppWidgets(true)
        val id = nextId++
        assertTrue(manager.bindAppWidgetIdIfAllowed(id, info.provider))
        app.sendBroadcast(Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setComponent(info.provider)
            .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, intArrayOf(id)))
        ShadowLooper.idleMainLooper()
        return id
    }

    /** Opens the provider's configure activity for the widget id. */
    @Suppress("UNCHECKED_CAST")
    fun configure(info: AppWidgetProviderInfo, id: Int): ActivityController<ClockWidgetConfigureUI> =
        Robolectric.buildActivity(Class.forName(info.configure.className) as Class<ClockWidgetConfigureUI>,
            Intent().setComponent(info.configure).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id)).setup()
            .also { frame() }

    /** Opens a picker dialog of the configure screen with [opener]; returns its list, laid out so each item has its holder. */
    fun picker(ui: ClockWidgetConfigureUI, opener: View, tag: String, listId: Int): RecyclerView {
        opener.performClick()
        frame()
        return (ui.supportFragmentManager.findFragmentByTag(tag) as DialogFragment).requireView().findViewById<RecyclerView>(listId)!!.apply {
            measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            layout(0, 0, 1080, 1920)
        }
    }

    /** Idles the main looper past a frame, so views are attached and laid out and their posts run. */
    fun frame() = ShadowLooper.idleMainLooper(50, java.util.concurrent.TimeUnit.MILLISECONDS)

    /** Adds a widget of the provider with the configuration's defaults; returns its id. */
    fun add(cls: Class<*>): Int {
        val info = provider(cls)
        val id = bind(info)
        val ui = configure(info, id)
        ui.get().binding.confirmButton.performClick()
        ui.pause().stop().destroy()
        return id
    }

    /** The last service the app started, draining the list. */
    fun startedService(): ComponentName? {
        var last: ComponentName? = null
        while (true) {
            val next = shadowOf(app).nextStartedService?.component ?: return last
            // Firebase Analytics starts its measurement service on its own schedule once the terms are agreed
            if (!next.className.startsWith("com.google.android.gms.")) last = next
        }
    }

    fun snapshot(id: Int): Bitmap =
        ((shadowOf(manager).getViewFor(id)!!.findViewById<ImageView>(R.id.widgetSnapshot)!!.drawable) as BitmapDrawable).bitmap

    fun Bitmap.isBlank() = (0 until width step 4).all { x -> (0 until height step 4).all { y -> getPixel(x, y) == 0 } }
}
