package tech.solviria.clock.android.module.billing

/**
 * Sets the in-progress flag; sendCodeFailed and sendCodeResponded reset it.
 */
private fun BillingDataSource.startVerifying() {
    verifying.value = true
}
