package app.clock.ui

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import app.runtime.ClockTicker
import app.settings.BooleanPref
import app.settings.ClockSettings
import app.settings.PrefKey
import catalog.SettingCatalog
import java.util.Calendar
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowLooper
import tech.solviria.clock.android.models.ClockType
import tech.solviria.clock.android.module.main.MainUI
import tech.solviria.clock.android.module.pro.viewmodels.ProViewModel
import utils.AppContextHolder

/** Starts a face the way the app does (MainUI after onboarding, restoring the last clock and theme) and works its controls. */
object FaceTests {

    /** An afternoon local hour (24- and 12-hour digits differ), frames that follow the test clock, onboarding done, no swipe hint. */
    fun setUp() {
        val utcHour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY)
        val offset = (15 - utcHour).let { if (it > 12) it - 24 else it }
        TimeZone.setDefault(TimeZone.getTimeZone(if (offset >= 0) "GMT+$offset" else "GMT$offset"))
        ShadowChoreographer.setPaused(true)
        AppContextHolder.preferences.edit().putBoolean("onboarding_finished", true).commit()
        ClockSettings.setBoolean(ClockSettings.displayGestureHint, false)
        real = System.currentTimeMillis()
    }

    private var real = 0L

    /** The user is Pro, by the app's own Pro state set by the test itself: Pro-only faces show 9:41 to other users. */
    fun pro() = runBlocking { ProViewModel.getBillingModel().proStatusModel.enableProTemporary() }

    /** Lets the main looper's clock follow the real clock (which the ticker reads) for about [ms], so animations end when they would on a phone. */
    fun idle(ms: Long) = repeat((ms / 100).toInt()) {
        Thread.sleep(100)
        val now = System.currentTimeMillis()
        ShadowLooper.idleMainLooper(now - real, TimeUnit.MILLISECONDS)
        real = now
    }

    fun tick(): Long = ClockTicker.secondTicker.timeData.value!!.time.time

    /** Waits for the next tick, then until the card flips and tube flashes (at most 500 ms) of the last tick are over. */
    fun nextTick() {
        val second = tick() / 1000
        while (tick() / 1000 == second) idle(100)
        do {
            val last = tick()
            idle(600)
        } while (last != tick())
    }

    fun allViews(v: View): List<View> = listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { allViews(v.getChildAt(it)) } else emptyList()

    fun launch(type: ClockType, theme: String? = null): Pair<ActivityController<MainUI>, BaseClockView> {
        ClockSettings.setString(ClockSettings.lastSessionClock, type.value, false)
        theme?.let { ClockSettings.setString(ClockSettings.lastSessionClockTheme, it, false) }
        val ui = Robolectric.buildActivity(MainUI::class.java).setup()
        nextTick()
        return ui to face(ui.get(), type)
    }

    fun face(ui: MainUI, type: ClockType): BaseClockView =
        allViews(ui.window.decorView).filterIsInstance<BaseClockView>().single { it.isAttachedToWindow && it.type == type }

    /** Opens the face's settings popup from its bottom bar and returns the popup's content. */
    fun openSettings(face: BaseClockView): View {
        face.clockBottom!!.binding.clockSettingButton.performClick()
        return shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow!!.contentView!!
    }

    /** Taps the switch of one of the popup's common switches (by id) and waits for the next tick. */
    fun popupSwitch(face: BaseClockView, id: Int) {
        openSettings(face).requireViewById<View>(id).performClick()
        nextTick()
    }

    /** Taps the popup row of one of the face's own options. */
    fun popupOption(face: BaseClockView, pref: PrefKey) {
        val rows = allViews(openSettings(face)).filterIsInstance<PopupSwitchItem>()
        rows[SettingCatalog.getSettingListByClockType(face.type, true).filterIsInstance<BooleanPref>().indexOf(pref)].binding.itemSwitch.performClick()
        idle(500)
    }

    /** The drawable resource an image view shows. */
    fun drawableName(v: ImageView): String = v.resources.getResourceEntryName(shadowOf(v.drawable).createdFromResId)
}
