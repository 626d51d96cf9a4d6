/*
 * Applies a membership refresh response after verifying ends. A successful call publishes the
 * membership, records the verify time and sets a local expiry. A 401 or 403 clears price and
 * purchase updates, and any error body is logged.
 */
package tech.solviria.clock.android.module.billing

import android.util.Log
import utils.AppContextHolder
import retrofit2.Response
import tech.solviria.clock.android.module.database.model.Membership

internal class RefreshPurchasesResponse(
    private val source: BillingDataSource,
    private val response: Response<Membership>
) {

    suspend fun execute() {
        source.verifying.emit(false)
        // A body whose id is 0 counts as no membership, so it is published as null and the expiry
        // is reset to 0.
        val membership = response.body()?.takeIf { it.id != 0L }
        if (response.isSuccessful) {
            source.priceUpdates.emit(membership)
            AppContextHolder.preferences().edit().putLong("domestic_pro_last_verify", System.currentTimeMillis()).apply()
            if (membership != null) {
                // Expiry is now plus 30 days: 30 × 86,400,000 ms = 2,592,000,000 ms.
                AppContextHolder.preferences().edit().putLong("domestic_pro_status_local_exp", System.currentTimeMillis() + 30L * 24 * 60 * 60 * 1000).apply()
            } else {
                AppContextHolder.preferences().edit().putLong("domestic_pro_status_local_exp", 0L).apply()
            }
        }
        // Retrofit treats 401 and 403 as unsuccessful, so for them only this branch and the log
        // run.
        when (response.code()) {
            401, 403 -> {
                source.priceUpdates.emit(null)
                source.purchaseUpdates.emit(null)
            }
            else -> Unit
        }
        response.errorBody()?.string()?.let { Log.e("BillingDataSource", it) }
    }
}
