/*
 * Handles a password reset response after verifying ends. Success emits reset_successfully. On
 * failure the error body is shown as a toast on the main thread, or fail_to_reset is emitted when
 * there is no body.
 */
package tech.solviria.clock.android.module.billing

import android.util.Log
import utils.toast
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import retrofit2.Response
import tech.solviria.mdclock_android.R

internal class ResetPasswordResponse(
    private val source: BillingDataSource,
    private val response: Response<Void>
) {

    suspend fun execute() {
        source.verifying.emit(false)
        if (response.isSuccessful) {
            // The message is emitted from a new coroutine in source.scope, so execute does not
            // wait for it.
            source.scope.launch { source.purchaseMessage.emit(R.string.reset_successfully) }
        } else {
            response.errorBody()?.string()?.let { msg ->
                Log.d("BillingDataSource", msg)
                withContext(Dispatchers.Main) { msg.toast() }
            } ?: run { source.purchaseMessage.emit(R.string.fail_to_reset) }
        }
    }
}
