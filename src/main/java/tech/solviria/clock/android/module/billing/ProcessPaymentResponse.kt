/*
 * Finishes a successful payment. It clears the verifying flag and emits a status code to
 * purchaseMessage. When payResult is set, it logs a purchase to Firebase and AppsFlyer. It then
 * tracks a purchase_succeed event, starts refreshAfterPayment in the caller's scope and logs any
 * error body. Both analytics calls sit inside runCatching, so an exception there is swallowed and
 * the tracking and refresh still happen.
 */
package tech.solviria.clock.android.module.billing

import android.os.Bundle
import android.util.Log
import com.appsflyer.AppsFlyerLib
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import retrofit2.Response
import tech.solviria.clock.android.module.pro.ProBaseUI
import utils.AnalyticsEvent
import utils.AppContextHolder
import utils.ViewUtils

internal suspend fun CoroutineScope.processPaymentResponse(
    source: BillingDataSource,
    response: Response<Void>
) {
    source.verifying.value = false
    source.purchaseMessage.emit(-9)

    source.payResult.value?.let {
        val price = it.price
        val productId = it.id
        runCatching {
            val bundle = Bundle().apply {
                putString("item_id", productId)
                // A price that doesn't parse as a number, such as "abc", is reported as 0.
                putFloat("value", price.toFloatOrNull() ?: 0f)
                putString("currency", "CNY")
                putInt("quantity", 1)
            }

            Firebase.analytics.logEvent("purchase", bundle)

            AppsFlyerLib.getInstance().logEvent(
                AppContextHolder.context, "af_purchase",
                mapOf(
                    "af_currency" to "CNY",
                    "af_content_id" to productId,
                    "af_revenue" to (price.toFloatOrNull() ?: 0f)
                )
            )
        }
    }

    val from = ProBaseUI.pageSource.host as String?
    val firstOpenTime = AppContextHolder.preferences().getLong(
        "initial_open_time",
        System.currentTimeMillis()
    )
    // When the key is missing, the default is the current time in milliseconds, so that moment is
    // what gets sent.
    val sinceFirstLaunch = firstOpenTime.toString()
    val lastOpenTime = AppContextHolder.preferences().getLong(
        "recent_open_time",
        System.currentTimeMillis()
    )
    val sinceRecentLaunch = lastOpenTime.toString()
    ViewUtils.trackEvent(
        AnalyticsEvent(
            name = "purchase_succeed",
            properties = mapOf(
                "from" to from,
                "product" to "tech.solviria.mdclock_android.domestic.pro",
                "status" to "off",
                "since_first_launch" to sinceFirstLaunch,
                "since_recent_launch" to sinceRecentLaunch
            )
        )
    )
    // The refresh runs as a child coroutine, so this function doesn't wait for it before reading
    // the error body.
    launch { refreshAfterPayment(source) }

    response.errorBody()?.string()?.let {
        Log.e("BillingDataSource", it)
    }
}
