/*
 * Sets the shared verifying flag, which the sign-in response and failure handlers clear again.
 */
package tech.solviria.clock.android.module.billing

internal fun BillingDataSource.startSigninVerifying() {
    verifying.value = true
}
