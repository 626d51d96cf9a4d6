/*
 * Ends a failed sign-in attempt by clearing the verifying flag and emitting the login-failure
 * message.
 */
package tech.solviria.clock.android.module.billing

import tech.solviria.mdclock_android.R

internal suspend fun BillingDataSource.signinFailed() {
    verifying.value = false
    purchaseMessage.emit(R.string.fail_to_login)
}
