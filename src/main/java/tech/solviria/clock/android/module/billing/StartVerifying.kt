/*
 * Sets the same verifying flag that the code-send response and failure handlers clear.
 */
package tech.solviria.clock.android.module.billing

internal fun BillingDataSource.startVerifying() {
    verifying.value = true
}
