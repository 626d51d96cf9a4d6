/*
 * Handles a failed purchase refresh. If the cached pro expiry has passed, it zeroes the expiry and
 * last-verify timestamps, publishes null price and purchase updates, and starts
 * ClearPurchaseStatus on the main dispatcher. In every case it then ends the verifying state.
 */
package tech.solviria.clock.android.module.billing

import utils.AppContextHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class RefreshPurchasesFailure(private val source: BillingDataSource) {

    suspend fun execute(coroutineScope: CoroutineScope) {
        // Only drop the cached pro status once its local expiry has passed
        if (AppContextHolder.preferences().getLong("domestic_pro_status_local_exp", 0L) < System.currentTimeMillis()) {
            AppContextHolder.preferences().edit().putLong("domestic_pro_status_local_exp", 0L).putLong("domestic_pro_last_verify", 0L).apply()
            source.priceUpdates.emit(null)
            source.purchaseUpdates.emit(null)
            // This is launched without waiting, so execute can return before the status is
            // cleared.
            coroutineScope.launch(Dispatchers.Main, CoroutineStart.DEFAULT) { ClearPurchaseStatus().execute() }
        }
        source.verifying.emit(false)
    }
}
