/*
 * Handles the reply to a code send: it always clears the verifying flag, emits a success message
 * on a successful reply, and logs any error body before emitting the failure message.
 */
package tech.solviria.clock.android.module.billing

import android.util.Log
import retrofit2.Response
import tech.solviria.mdclock_android.R

internal suspend fun BillingDataSource.sendCodeResponded(response: Response<Void>) {
    verifying.value = false
    if (response.isSuccessful) {
        purchaseMessage.emit(R.string.verify_code_sended)
    }
    // A failed reply with no readable error body emits no message at all.
    response.errorBody()?.string()?.let {
        Log.d("BillingDataSource", it)
        purchaseMessage.emit(R.string.fail_to_send_verify_code)
    }
}
