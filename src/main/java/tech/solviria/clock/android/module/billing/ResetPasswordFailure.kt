/*
 * Ends verifying and emits the fail_to_reset message after a failed password reset.
 */
package tech.solviria.clock.android.module.billing

import tech.solviria.mdclock_android.R

internal class ResetPasswordFailure(private val source: BillingDataSource) {

    suspend fun execute() {
        source.verifying.emit(false)
        source.purchaseMessage.emit(R.string.fail_to_reset)
    }
}
