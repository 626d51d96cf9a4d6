/*
 * Handles the sign-in reply and clears the verifying flag first, whatever the outcome. On success,
 * the body's token and the given phone number form a User, which is emitted on the purchase
 * updates before the login message. On failure, the server's error text is logged and then shown.
 */
package tech.solviria.clock.android.module.billing

import android.util.Log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.Response
import tech.solviria.clock.android.module.api.model.SignInResponse
import tech.solviria.clock.android.module.database.model.User
import tech.solviria.mdclock_android.R
import utils.showToast

internal suspend fun BillingDataSource.signinResponded(response: Response<SignInResponse>, phone: String) {
    verifying.value = false
    if (response.isSuccessful) {
        // A successful reply with a null body emits neither a user nor a message.
        response.body()?.let {
            purchaseUpdates.emit(
                User(
                    phone,
                    it.token
                )
            )
            purchaseMessage.emit(R.string.log_in_successfully)
        }
    } else {
        // The server's error text is shown on the main thread; without one a generic message is emitted
        response.errorBody()?.string()?.let {
            Log.d("BillingDataSource", it)
            withContext(Dispatchers.Main) { showToast(it) }
        } ?: purchaseMessage.emit(R.string.fail_to_login)
    }
}
