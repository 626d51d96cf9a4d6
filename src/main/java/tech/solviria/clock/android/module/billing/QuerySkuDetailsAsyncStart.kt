/*
 * Marks a product lookup as in progress by setting the verifying flag.
 */
package tech.solviria.clock.android.module.billing

suspend fun querySkuDetailsAsyncStart(billingDataSource: BillingDataSource) {
    billingDataSource.verifying.emit(true)
}
