/*
 * Clears the verifying flag, then emits the generic signup-failure message.
 */
package tech.solviria.clock.android.module.billing

import tech.solviria.mdclock_android.R

internal suspend fun BillingDataSource.signupFailure() {
    this.verifying.emit(false)
    this.purchaseMessage.emit(R.string.fail_to_signup)
}
