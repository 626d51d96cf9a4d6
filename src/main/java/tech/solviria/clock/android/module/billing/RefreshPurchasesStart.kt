/*
 * Marks a purchase refresh as in progress by setting the verifying flag.
 */
package tech.solviria.clock.android.module.billing

suspend fun refreshPurchasesStart(billingDataSource: BillingDataSource) {
    billingDataSource.verifying.emit(true)
}
