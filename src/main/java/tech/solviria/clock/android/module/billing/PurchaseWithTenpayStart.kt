/*
 * Sets verifying to true when this payment flow starts.
 */
package tech.solviria.clock.android.module.billing

internal fun purchaseWithTenpayStart(
    source: BillingDataSource
) {
    source.verifying.value = true
}
