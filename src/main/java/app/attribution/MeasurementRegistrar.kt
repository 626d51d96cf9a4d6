/*
 * Adapts the callback-based Privacy Sandbox MeasurementManager to coroutines. getApiStatus,
 * registerSource and registerTrigger suspend the caller and pass the manager an OutcomeReceiver
 * made from the continuation. The coroutine resumes when the manager reports a result and throws
 * when it reports an error.
 */
package app.attribution

import android.adservices.measurement.MeasurementManager
import android.content.Context
import android.net.Uri
import android.view.InputEvent
import androidx.core.os.asOutcomeReceiver
import com.appsflyer.internal.m_2
import kotlinx.coroutines.suspendCancellableCoroutine

public class MeasurementRegistrar(context: Context) {
    val measurementManager: MeasurementManager

    init {
        measurementManager = context.getSystemService(MeasurementManager::class.java)
    }

    /**
     * Resumes with the integer status code the manager delivers to the receiver.
     */
    suspend fun getApiStatus(): Int {
        return suspendCancellableCoroutine<Int> { continuation ->
            measurementManager.getMeasurementApiStatus(ValueListener(0), continuation.asOutcomeReceiver())
        }
    }

    /**
     * A non-null event registers the source as a click on that event; null registers it as a view.
     */
    suspend fun registerSource(uri: Uri, event: InputEvent?) {
        // The result value is discarded; only completion or the thrown error reaches the caller.
        suspendCancellableCoroutine<Any> { continuation ->
            measurementManager.registerSource(uri, event, ValueListener(0), continuation.asOutcomeReceiver())
        }
    }

    suspend fun registerTrigger(uri: Uri) {
        suspendCancellableCoroutine<Any> { continuation ->
            measurementManager.registerTrigger(uri, ValueListener(0), continuation.asOutcomeReceiver())
        }
    }

    suspend fun deleteRegistrations(request: DeletionRequest) {
        suspendCancellableCoroutine<Unit> {
            // Fails before the request is used.
            m_2.k()
            throw NullPointerException()
        }
    }

    suspend fun registerWebSource(request: WebSourceRequest) {
        suspendCancellableCoroutine<Unit> {
            // Fails before the request is used.
            m_2.d()
            throw NullPointerException()
        }
    }

    suspend fun registerWebTrigger(request: WebTriggerRequest) {
        suspendCancellableCoroutine<Unit> {
            // Fails before the request is used.
            m_2.j()
            throw NullPointerException()
        }
    }
}
