package tech.solviria.clock.android.module.billing

import kotlinx.coroutines.delay

internal suspend fun refreshAfterPayment(source: BillingDataSource) {
    // Give the server time to apply the purchase before verifying it
    delay(5000L)
    // Passing false bypasses the day check, so the refresh happens right after
    // confirming.
    source.refreshPurchases(false)
}
