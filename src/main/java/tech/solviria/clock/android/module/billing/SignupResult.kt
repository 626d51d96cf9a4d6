/*
 * Clears the verifying flag, then maps a signup response to state: a failure shows the server's
 * error body or a generic message, and a success emits the user and a success message.
 */
package tech.solviria.clock.android.module.billing

import android.util.Log
import retrofit2.Response
import tech.solviria.clock.android.module.api.model.SignUpResponse
import tech.solviria.clock.android.module.database.model.User
import tech.solviria.mdclock_android.R

internal suspend fun BillingDataSource.signupResult(response: Response<SignUpResponse>, phone: String) {
    this.verifying.emit(false)
    if (!response.isSuccessful) {
        response.errorBody()?.string()?.let {
            Log.d("BillingDataSource", it)
            signupErrorMessage(it)
        } ?: this.purchaseMessage.emit(R.string.fail_to_signup)
        return
    }

    // A success with no body or token returns without emitting any user or message.
    val authToken = response.body()?.token ?: return
    this.purchaseUpdates.emit(User(phone, authToken))
    this.purchaseMessage.emit(R.string.signup_successfully)
}
