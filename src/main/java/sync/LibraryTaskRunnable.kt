package sync

import android.net.ConnectivityManager
import com.google.android.datatransport.runtime.synchronization.SynchronizationException
import storage.SyncStore
import tasks.DispatchTask
import transport.SyncItem

/**
 * The type-0 branch of TaskRunnable, moved here verbatim: a copy of a library's internal upload
 * task (its store, retry policy and sync route are private library state with no public
 * equivalent). Nothing creates it; it is left out of the build (README, "Left out").
 */
class LibraryTaskRunnable private constructor(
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
        }
    }
}
