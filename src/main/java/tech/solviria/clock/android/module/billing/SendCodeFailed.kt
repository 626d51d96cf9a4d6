/*
 * Ends a failed verification-code send by clearing the verifying flag and emitting the
 * send-failure message.
 */
package tech.solviria.clock.android.module.billing

import tech.solviria.mdclock_android.R

internal suspend fun BillingDataSource.sendCodeFailed() {
    verifying.value = false
    purchaseMessage.emit(R.string.fail_to_send_verify_code)
}
