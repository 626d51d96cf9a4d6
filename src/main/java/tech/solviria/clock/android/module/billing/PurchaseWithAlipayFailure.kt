/*
 * Ends a failed payment attempt by clearing verifying and emitting the unknown-error message.
 */
package tech.solviria.clock.android.module.billing

import tech.solviria.mdclock_android.R

internal suspend fun purchaseWithAlipayFailure(
    source: BillingDataSource
) {
    source.verifying.value = false
    source.purchaseMessage.emit(R.string.tenpay_errcode_unknown)
}
