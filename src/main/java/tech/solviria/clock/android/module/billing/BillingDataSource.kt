package tech.solviria.clock.android.module.billing

import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import api.ApiClient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.launch
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import tech.solviria.clock.android.module.api.model.ConfirmPurchaseRequestBody
import tech.solviria.clock.android.module.api.model.GetProductInfoRequestBody
import tech.solviria.clock.android.module.api.model.ProductInfoResponse
import tech.solviria.clock.android.module.database.model.Membership
import tech.solviria.clock.android.module.pro.ProBaseUI
import tech.solviria.mdclock_android.R
import utils.AnalyticsEvent
import utils.AppContextHolder
import utils.trackEvent

class BillingDataSource : LifecycleObserver {
    private val scope: CoroutineScope = GlobalScope

    private val api = ApiClient()

    val payResult = MutableStateFlow<PayResultInfo?>(null)

    val purchaseUpdates = MutableSharedFlow<Boolean>()

    private val _priceUpdates = MutableSharedFlow<String>()

    private val verifying = MutableStateFlow(false)

    val purchaseMessage = MutableSharedFlow<Int>()

    init {
        scope.launch {
            querySkuDetailsAsync()

            // Every login change refreshes without the day check.
            launch { api.session.loginChanges.collect { refreshPurchases(false) } }

            launch { api.payment.results.collect { processPaymentResult(it) } }
        }
    }

    /**
     * An empty price stands for a failed or bodiless lookup and is dropped here, so collectors
     * only ever receive non-empty prices.
     */
    fun getProPrice(): Flow<String> = _priceUpdates.mapNotNull { it.takeIf(String::isNotEmpty) }

    private fun querySkuDetailsAsync() {
        scope.launch {
            Log.d("BillingDataSource", "querySkuDetailsAsync")
        }

        api.accountApi.getProductInfo(
            GetProductInfoRequestBody("tech.solviria.mdclock_android.domestic.pro")
        ).enqueue(object : Callback<ProductInfoResponse> {
            override fun onResponse(call: Call<ProductInfoResponse>, response: Response<ProductInfoResponse>) {
                scope.launch { _priceUpdates.emit(response.body()?.data?.listPrice ?: "") }
            }

            override fun onFailure(call: Call<ProductInfoResponse>, t: Throwable) {
                // A failed lookup emits an empty price rather than nothing, matching a response
                // with no list price.
                scope.launch { _priceUpdates.emit("") }
            }
        })
    }

    fun refreshPurchases(must: Boolean) {
        val last = AppContextHolder.preferences().getLong("domestic_pro_last_verify", 0)

        // Skip when the last verification is less than a day old
        if (must && System.currentTimeMillis() < last + 86_400_000L) return

        scope.launch { Log.d("BillingDataSource", "refreshPurchases") }

        api.membershipApi?.getMembership()?.enqueue(object : Callback<Membership> {
            override fun onResponse(call: Call<Membership>, response: Response<Membership>) {
                // This emits false for an unsuccessful response or an empty body; a network
                // failure emits nothing.
                scope.launch { purchaseUpdates.emit(response.isSuccessful && response.body() != null) }
            }

            override fun onFailure(call: Call<Membership>, t: Throwable) {
                Log.d("BillingDataSource", "getMembership failed", t)
            }
        })
    }

    private fun processPaymentResult(payResult: PayResultInfo?) {
        if (payResult != null && payResult.status == PayResult.Status.SUCCESS) {
            // While verifying is true, resume skips its refresh so it does not race the
            // confirmation.
            scope.launch { verifying.emit(true) }

            api.orderApi?.confirmPurchase(
                ConfirmPurchaseRequestBody(payResult.orderId)
            )?.enqueue(object : Callback<Void> {
                override fun onResponse(call: Call<Void>, response: Response<Void>) {
                    // Give the server time to apply the purchase before verifying it
                    scope.launch {
                        delay(5000L)
                        // Passing false bypasses the day check, so the refresh happens right after
                        // confirming.
                        refreshPurchases(false)
                    }
                }

                override fun onFailure(call: Call<Void>, t: Throwable) {
                    scope.launch { verifying.emit(false) }
                }
            })
            // Returning here keeps a successful payment out of the failure message and analytics
            // below.
            return
        }

        // This path covers a null result and any non-success status; a missing message falls back
        // to the generic string.
        scope.launch {
            purchaseMessage.emit(
                payResult?.message ?: R.string.purchase_failed_fallback
            )
        }
        AnalyticsEvent(
            name = "purchase_failed",
            properties = mapOf(
                "from" to (ProBaseUI.pageSource.host as String),
                "product" to "tech.solviria.mdclock_android.domestic.pro",
                "reason" to "国内版支付失败/取消",
                "code" to (-1).toString()
            )
        ).trackEvent()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun resume() {
        Log.d("BillingDataSource", "ON_RESUME")
        if (verifying.value) return
        scope.launch {
            // Passing true limits resume-driven refreshes by the day check.
            refreshPurchases(true)
        }
    }

    companion object {
        @Volatile
        private var instance: BillingDataSource? = null

        private val mainThreadHandler: Handler = Handler(Looper.getMainLooper())
    }
}
