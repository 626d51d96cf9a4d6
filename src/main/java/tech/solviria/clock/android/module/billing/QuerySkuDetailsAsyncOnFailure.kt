/*
 * Ends a failed product lookup by clearing the verifying flag and posting no message.
 */
package tech.solviria.clock.android.module.billing

suspend fun querySkuDetailsAsyncOnFailure(billingDataSource: BillingDataSource) {
    billingDataSource.verifying.emit(false)
}
