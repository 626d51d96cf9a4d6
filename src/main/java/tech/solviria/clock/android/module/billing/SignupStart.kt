/*
 * Emits true on verifying to mark signup verification as in progress.
 */
package tech.solviria.clock.android.module.billing

internal suspend fun BillingDataSource.signupStart() {
    this.verifying.emit(true)
}
