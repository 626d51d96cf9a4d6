/*
 * Marks the start of a password reset by setting verifying to true.
 */
package tech.solviria.clock.android.module.billing

internal class ResetPasswordStart(private val source: BillingDataSource) {

    suspend fun execute() {
        source.verifying.emit(true)
    }
}
