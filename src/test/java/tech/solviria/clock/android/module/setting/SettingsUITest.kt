/*
 * Drives the settings screen and the screens its rows open through Robolectric. Most tests reach
 * SettingsUI through openSettingsFromFace, as a user would. Taps are checked by the next intent
 * the shadow application recorded. Waits advance the main looper and real time together in 100 ms
 * steps. The tall screen qualifier lets all eleven list rows be laid out at once, which the child
 * count check needs.
 */
package tech.solviria.clock.android.module.setting

import android.content.Intent
import android.os.PowerManager
import android.view.View
import android.widget.CompoundButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowSettings
import app.clock.ui.BaseClockView
import app.settings.ClockSettings
import app.settings.dialog.SettingsOptionDialog
import app.settings.recycler.CategoryItem
import app.skin.DateFormats
import app.widget.WidgetSnapshotRenderer
import settingitems.ClockSettingsItem
import settingitems.InsBannerItem
import settingitems.ProStatusItem
import settingitems.RecommendItem
import settingitems.SupportItem
import settingitems.UsageDescItem
import settingitems.VersionItem
import tech.solviria.clock.android.module.appwidget.AppWidgetGuideUI
import tech.solviria.clock.android.module.clock.flip.NumberView
import tech.solviria.clock.android.module.lockscreen.LockScreenSettingUI
import tech.solviria.clock.android.module.main.MainUI
import tech.solviria.clock.android.module.pro.ProUI
import tech.solviria.clock.android.module.setting.view.SwitchItem
import tech.solviria.mdclock_android.R
import utils.AppContextHolder

/** Settings, opened from a clock face's settings button on the main screen, and the screens its rows open. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h2400dp")
class SettingsUITest {

    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * Runs ms/100 steps, each moving the looper clock by 100 ms and sleeping as long in real time,
     * so posted delays and background work both progress; for example, 250 runs two steps and
     * anything under 100 runs none.
     */
    private fun idle(ms: Long) = repeat((ms / 100).toInt()) { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); Thread.sleep(100) }

    /**
     * Depth-first search for clock faces that does not look inside a face once found.
     */
    private fun faces(v: View): List<BaseClockView> =
        if (v is BaseClockView) listOf(v)
        else if (v is android.view.ViewGroup) (0 until v.childCount).flatMap { faces(v.getChildAt(it)) } else emptyList()

    /**
     * Gathers the text of every TextView in the tree, depth first, so checks can search visible
     * strings.
     */
    private fun texts(v: View): List<String> =
        if (v is TextView) listOf(v.text.toString())
        else if (v is android.view.ViewGroup) (0 until v.childCount).flatMap { texts(v.getChildAt(it)) } else emptyList()

    /** Starts the main screen after onboarding and taps the shown face's settings button. */
    private fun openSettingsFromFace(): Pair<BaseClockView, SettingsUI> {
        // commit writes at once, so MainUI sees onboarding as finished when it starts.
        AppContextHolder.preferences.edit().putBoolean("onboarding_finished", true).commit()
        val main = Robolectric.buildActivity(MainUI::class.java).setup().get()
        idle(1000)
        // The tree can hold faces that are not attached to the window; the first attached one is
        // tapped.
        val face = faces(main.window.decorView).first { it.isAttachedToWindow }
        face.settingButton!!.performClick()
        // Pops the intent the tap recorded; starting SettingsUI with that same intent passes on
        // whatever the face put in it.
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(SettingsUI::class.java.name, intent.component!!.className)
        val ui = Robolectric.buildActivity(SettingsUI::class.java, intent).setup().get()
        idle(300)
        return face to ui
    }

    /**
     * A SwitchItem row keeps its checked state in an inner CompoundButton with id switchView.
     */
    private fun switchOf(ui: android.app.Activity, id: Int): CompoundButton =
        ui.findViewById<SwitchItem>(id)!!.findViewById<CompoundButton>(R.id.switchView)!!

    @Test
    fun theFaceSettingsButtonOpensTheListWithEveryCard() {
        val (_, ui) = openSettingsFromFace()
        // Banner, Pro status, then four category headers each followed by its content, ending with
        // recommended apps and the version: eleven items.
        assertEquals(
            listOf(InsBannerItem::class, ProStatusItem::class, CategoryItem::class, ClockSettingsItem::class,
                CategoryItem::class, UsageDescItem::class, CategoryItem::class, SupportItem::class,
                CategoryItem::class, RecommendItem::class, VersionItem::class),
            ui.adapter.items.map { it::class }
        )
        val list = ui.binding.recyclerView
        assertEquals(11, list.childCount)
        // Position 1 is the Pro status row, which offers the upgrade to a user without Pro.
        assertEquals(ui.getString(R.string.upgrade_to_pro), list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<TextView>(R.id.title)!!.text.toString())
        // Position 9 is the recommended apps row, itself a nested list of four apps.
        val apps = list.findViewHolderForAdapterPosition(9)!!.itemView as RecyclerView
        assertEquals(4, apps.adapter!!.itemCount)
        // The version row shows the version name followed by the code in parentheses.
        assertTrue(texts(list).any { it.contains("1.7.1(17)") })
    }

    @Test
    fun eachSwitchWritesItsSettingAndTheFaceShowsIt() {
        val (face, ui) = openSettingsFromFace()
        // The date view is looked up inside the face's own frameContainer, so the change must
        // reach the face on screen.
        val dateText = face.findViewById<View>(R.id.frameContainer)!!.findViewById<View>(R.id.dateText)!!
        val date = switchOf(ui, R.id.displayDate)
        val dateOn = date.isChecked
        // The switch starts from the stored value, which is false when unset.
        assertEquals(ClockSettings.getBoolean(ClockSettings.displayDate, false), dateOn)
        date.performClick()
        // The face updates the date after a delay, so the test waits before reading the
        // visibility; the hour switch below is read without waiting.
        idle(400)
        assertEquals(!dateOn, ClockSettings.getBoolean(ClockSettings.displayDate, false))
        // If the date was on, the click turns it off and the face hides the date with GONE.
        assertEquals(if (dateOn) View.GONE else View.VISIBLE, dateText.visibility)

        val hour24 = switchOf(ui, R.id.hour24)
        val hourOn = hour24.isChecked
        hour24.performClick()
        assertEquals(!hourOn, ClockSettings.getBoolean(ClockSettings.hour24, false))
        assertEquals(!hourOn, face.is24HourMode())
    }

    @Test
    fun eachRowOpensWhatItNames() {
        val (_, ui) = openSettingsFromFace()
        // Clicks a row and returns the intent it started; a row that starts nothing fails on the
        // null.
        fun opened(id: Int): Intent { ui.findViewById<View>(id)!!.performClick(); return shadowOf(app).nextStartedActivity }
        assertEquals(SettingsKeepAliveUI::class.java.name, opened(R.id.keepAlive).component!!.className)
        assertEquals(LockScreenSettingUI::class.java.name, opened(R.id.lockDisplay).component!!.className)
        assertEquals(AppWidgetGuideUI::class.java.name, opened(R.id.useSmallWidget).component!!.className)
        assertEquals(DevUI::class.java.name, opened(R.id.devOptionView).component!!.className)
        assertEquals(ProUI::class.java.name, opened(R.id.viewMore).component!!.className)
        // Opening the Pro screen from this row records SETTINGS as the page source.
        assertEquals(utils.ProSource.SETTINGS, tech.solviria.clock.android.module.pro.ProBaseUI.pageSource)
        opened(R.id.feedbackView).let {
            assertEquals(Intent.ACTION_SENDTO, it.action)
            // The feedback mail's text carries the device's API level.
            assertTrue(it.getStringExtra(Intent.EXTRA_TEXT)!!.contains("API Level: "))
        }
        opened(R.id.shareAppView).let {
            assertEquals(Intent.ACTION_CHOOSER, it.action)
            // Sharing wraps a plain send intent in a chooser; the inner intent's text holds the
            // app's share link.
            assertTrue(it.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!.contains("a.app.qq.com"))
        }
        // The ICP number row opens its web page.
        assertEquals("https://beian.miit.gov.cn/", opened(R.id.icpNo).dataString)
        ui.findViewById<View>(R.id.viewGestureHint)!!.performClick()
        idle(200)
        // The gesture hint opens as a dialog fragment tagged SettingsOptionDialog instead of
        // starting an activity.
        assertTrue(ui.supportFragmentManager.findFragmentByTag("SettingsOptionDialog") is SettingsOptionDialog)

        val list = ui.binding.recyclerView
        val apps = list.findViewHolderForAdapterPosition(9)!!.itemView as RecyclerView
        apps.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // A recommended app that is not installed opens its store page through the market scheme.
        assertEquals("market://details?id=tech.solviria.offscreen", shadowOf(app).nextStartedActivity.dataString)

        // the banner opens the profile and is gone the next time the list is built
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertEquals("https://www.instagram.com/example_account/", shadowOf(app).nextStartedActivity.dataString)
        // A fresh SettingsUI rebuilds its item list, so it shows whether the banner tap was
        // remembered.
        val again = Robolectric.buildActivity(SettingsUI::class.java).setup().get()
        assertFalse(again.adapter.items.any { it is InsBannerItem })
    }

    @Test
    fun anInstalledRecommendedAppShowsItsMarkInsteadOfTheLink() {
        // A package record with the recommended app's package name makes the shadow package
        // manager report it as installed.
        val info = android.content.pm.PackageInfo().apply {
            packageName = "tech.solviria.offscreen"
            applicationInfo = android.content.pm.ApplicationInfo().also { it.packageName = packageName }
        }
        shadowOf(app.packageManager).installPackage(info)
        val ui = Robolectric.buildActivity(SettingsUI::class.java).setup().get()
        idle(300)
        val apps = ui.binding.recyclerView.findViewHolderForAdapterPosition(9)!!.itemView as RecyclerView
        val tile = apps.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals(View.VISIBLE, tile.findViewById<View>(R.id.installedView)!!.visibility)
        assertEquals(View.GONE, tile.findViewById<View>(R.id.actionButton)!!.visibility)
        // With the app present, the tile has no click listener left to open the store.
        assertFalse(tile.hasOnClickListeners())
    }

    @Test
    fun keepAliveSwitchesShowTheSystemStateAndOpenItsPages() {
        // Battery optimization is set as ignored and overlays as denied before the screen starts,
        // so the first read of each switch reflects these states.
        app.getSystemService(PowerManager::class.java).let { shadowOf(it).setIgnoringBatteryOptimizations(app.packageName, true) }
        ShadowSettings.setCanDrawOverlays(false)
        val screen = Robolectric.buildActivity(SettingsKeepAliveUI::class.java).setup()
        val ui = screen.get()
        assertTrue(switchOf(ui, R.id.ignoreBatterySetting).isChecked)
        assertFalse(switchOf(ui, R.id.systemOverlaySetting).isChecked)

        // granted on the system page, then back on this screen
        ShadowSettings.setCanDrawOverlays(true)
        // Pausing and resuming makes the screen read the overlay permission again.
        screen.pause().resume()
        assertTrue(switchOf(ui, R.id.systemOverlaySetting).isChecked)

        fun opened(id: Int): Intent { ui.findViewById<View>(id)!!.performClick(); return shadowOf(app).nextStartedActivity }
        // Each switch row opens its own system settings page.
        assertEquals(android.provider.Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS, opened(R.id.ignoreBatterySetting).action)
        assertEquals(android.provider.Settings.ACTION_MANAGE_OVERLAY_PERMISSION, opened(R.id.systemOverlaySetting).action)
        // no known maker's auto-start page on this device: the app's own details page
        assertEquals(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, opened(R.id.backgroundRuningPermissionGuide).action)
        // With this build brand set, the background guide opens that maker's own security app
        // instead.
        org.robolectric.shadows.ShadowBuild.setBrand("Xiaomi")
        assertEquals("com.miui.securitycenter", opened(R.id.backgroundRuningPermissionGuide).component!!.packageName)
    }

    @Test
    fun developerScreenShowsTheDigitsAndTheSnapshotsAtTheCurrentTime() {
        val ui = Robolectric.buildActivity(DevUI::class.java).setup().get()
        idle(200)
        val b = ui.binding
        // All three flip digit views start at 1.
        listOf(b.topNumberView, b.bottomNumberView, b.baseNumberView).forEach { assertEquals("1", (it as NumberView).num) }
        val container = b.container as android.view.ViewGroup
        val snapshots = (0 until container.childCount).map { container.getChildAt(it) }.filterIsInstance<WidgetSnapshotRenderer>()
        // Six widget snapshot renderers are direct children of the container.
        assertEquals(6, snapshots.size)
        // Today's date in the app's short format must appear somewhere in the snapshots.
        val today = DateFormats.dateShort.format(java.util.Date())
        assertTrue(texts(container).any { it.contains(today) })

        (b.topNumberView as View).performClick()
        // A click starts the flip; after 500 ms the top half rests at -90 degrees about the X
        // axis, within 0.01.
        idle(500)
        assertEquals(-90f, (b.topNumberView as View).rotationX, 0.01f)
    }
}
