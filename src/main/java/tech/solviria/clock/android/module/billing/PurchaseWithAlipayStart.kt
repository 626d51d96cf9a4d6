/*
 * Marks that a payment flow has begun by setting verifying.
 */
package tech.solviria.clock.android.module.billing

internal fun purchaseWithAlipayStart(
    source: BillingDataSource
) {
    source.verifying.value = true
}
