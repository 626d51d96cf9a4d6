/*
 * Ends a failed Tenpay order request by clearing the verifying flag and posting the unknown-error
 * message.
 */
package tech.solviria.clock.android.module.billing

import tech.solviria.mdclock_android.R

suspend fun purchaseWithTenpayOnFailure(billingDataSource: BillingDataSource) {
    billingDataSource.verifying.emit(false)
    billingDataSource.purchaseMessage.emit(R.string.tenpay_errcode_unknown)
}
