package sync

import android.content.res.ColorStateList
import android.net.ConnectivityManager
import android.widget.ImageView
import android.widget.TextView
import app.ui.dialog.ClockScreensaverView
import binding.AirplaneLargeWidgetBinding
import com.google.android.datatransport.runtime.synchronization.SynchronizationException
import storage.SyncStore
import tasks.DispatchTask
import tech.solviria.clock.android.module.clock.screensaver.HitDirection
import transport.SyncItem

/**
 * One runnable serves two jobs: type picks the branch and fixes how arg, target, source and
 * callback are cast; any type other than 0 takes the widget branch.
 */
class TaskRunnable private constructor(
    val type: Int,
    val arg: Int,
    val target: Any,
    val source: Any,
    val callback: Any
) : Runnable {

    // type = 0
    // target = RoundedCornerTreatment
    // source = SyncItem
    // callback = Runnable
    constructor(treatment: RoundedCornerTreatment, item: SyncItem, retryCount: Int, callback: Runnable) : this(0, retryCount, treatment, item, callback)
    // type = 1
    // target = AirplaneLargeWidgetBinding
    // source = ClockScreensaverView
    // callback = HitDirection
    // arg = @ColorInt
    constructor(binding: AirplaneLargeWidgetBinding, color: Int, view: ClockScreensaverView, direction: HitDirection) : this(1, color, binding, view, direction)

    override fun run() {
        when (type) {
            0 -> {
                val item = source as SyncItem
                val retryCount = arg
                val callback = this.callback as Runnable
                val treatment = target as RoundedCornerTreatment

                val syncRoute = treatment.syncRoute
                try {
                    val store = treatment.store
                    (syncRoute as SyncStore).runLocked(DispatchTask(10, store))
                    val activeNetworkInfo = (treatment.context.getSystemService("connectivity") as ConnectivityManager)
                        .activeNetworkInfo
                    // A null network info counts as offline, so the item goes to a SyncJob
                    // instead.
                    if (activeNetworkInfo != null && activeNetworkInfo.isConnected) {
                        treatment.upload(item, retryCount)
                        return
                    }
                    // No connection: hand the item to a job run under the store lock
                    val job = SyncJob(treatment, item, retryCount)
                    (syncRoute as SyncStore).runLocked(job)
                } catch (e: SynchronizationException) {
                    // The item is rescheduled with the retry count raised by one, e.g. 2 becomes
                    // 3.
                    treatment.retryPolicy.schedule(item, retryCount + 1, false)
                } finally {
                    // This runs even after the early return from upload or when another exception
                    // escapes.
                    callback.run()
                }
            }

            else -> {
                val binding = target as AirplaneLargeWidgetBinding
                val screensaverView = source as ClockScreensaverView
                val direction = callback as HitDirection
                val color = arg

                (binding.label as TextView).setTextColor(color)
                (binding.icon as ImageView).imageTintList = ColorStateList.valueOf(color)
                // The colors are set first, then the view animates toward
                // direction.nextDirection(), not direction itself.
                screensaverView.animateToCorner(direction.nextDirection())
            }
        }
    }
}
