package tech.solviria.clock.android.module.main

import android.content.Intent
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import java.util.concurrent.TimeUnit
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper
import app.clock.ui.BaseClockView
import app.clock.ui.ClockSwipeLayout
import decoration.ThemePreviewHolder
import utils.AppContextHolder

/*
 * Shared steps of the main screen tests. Each test class runs in its own JVM (the app's process
 * singletons, such as the second ticker, start fresh), so each job's test has its own class.
 */

fun idle(ms: Long) = repeat((ms / 100).toInt()) { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); Thread.sleep(100) }

/** Starts MainUI as the launcher does after onboarding, and waits past the face's swipe hint (1 s, then 400 ms). */
fun startMain(intent: Intent? = null): ActivityController<MainUI> {
    AppContextHolder.preferences.edit().putBoolean("onboarding_finished", true).commit()
    return Robolectric.buildActivity(MainUI::class.java, intent).setup().also { idle(1600) }
}

/** The page the pager shows. */
fun page(ui: MainUI) = ui.binding.clockRootContainer.let { pager ->
    ((pager.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(pager.currentItem)!!.itemView as ViewGroup).getChildAt(0) as ClockSwipeLayout
}

fun face(ui: MainUI): BaseClockView = page(ui).clockView.clockView

/** A real tap on the picker's cell for a skin. */
fun pick(ui: MainUI, position: Int) {
    (ui.binding.clocksRecyclerView.findViewHolderForAdapterPosition(position) as ThemePreviewHolder).previewView.performClick()
    idle(500)
}

fun nextStarted(): String? = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity?.component?.className
