/*
 * Keeps the domestic pro product's price, the user's membership, the signed-in user, a busy flag
 * and message ids in shared flows, and drives the network calls that fill them. Construction
 * fetches the product info and starts listening to login changes and payment results. Each login
 * change triggers a membership refresh, and so does each activity resume, but a resume refresh
 * runs at most once a day. A successful payment result raises the busy flag and asks the server to
 * confirm the order, while a failed or null result emits a message id and logs an analytics event.
 * Retrofit callbacks come back through the member forwarders below, which cast the raw response
 * and pass it to handler functions.
 */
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
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.mapNotNull
import androidx.appcompat.app.AppCompatActivity
import tech.solviria.clock.android.module.api.model.GetProductInfoResponse
import tech.solviria.clock.android.module.api.model.MakeOrderWithAlipayResponse
import tech.solviria.clock.android.module.api.model.MakeOrderWithTenpayResponse
import tech.solviria.clock.android.module.api.model.SignInResponse
import tech.solviria.clock.android.module.api.model.SignUpResponse
import tech.solviria.clock.android.module.database.model.User
import kotlinx.coroutines.launch
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import tech.solviria.clock.android.module.api.model.ConfirmPurchaseRequestBody
import tech.solviria.clock.android.module.api.model.GetProductInfoRequestBody
import tech.solviria.clock.android.module.database.model.Membership
import tech.solviria.clock.android.module.pro.ProBaseUI
import tech.solviria.mdclock_android.R
import utils.AnalyticsEvent
import utils.AppContextHolder
import utils.trackEvent

class BillingDataSource : LifecycleObserver {
    /**
     * GlobalScope ties no coroutine to this object or to any lifecycle, so launched work keeps
     * running after the observer is removed.
     */
    val scope: CoroutineScope = GlobalScope

    val api = ApiClient()

    /** The product from products/info. */
    val payResult = MutableStateFlow<SkuDetails?>(null)

    /** The signed-in user: a User on sign-in or sign-up, null on sign-out. */
    val purchaseUpdates = MutableSharedFlow<User?>()

    /** The server's membership: null when there is none. */
    val priceUpdates = MutableSharedFlow<Membership?>()

    /**
     * Raised while a successful payment is being confirmed and lowered by
     * processPaymentResultOnFailure; while it is true, resume skips the membership refresh.
     */
    val verifying = MutableStateFlow(false)

    /** String resource ids to show; -9 marks a confirmed payment. */
    val purchaseMessage = MutableSharedFlow<Int>()

    /**
     * These getters return the same flow objects under other names, so emitting through either
     * name reaches the same collectors.
     */
    val user get() = purchaseUpdates
    val membership get() = priceUpdates
    val messages get() = purchaseMessage
    @JvmField val userHolder = api.session
    val productPrice get() = payResult
    fun setLoading(loading: Boolean) { verifying.value = loading }

    init {
        // Each collect below does not return while its source stays open, so each gets its own
        // child launch, letting both run alongside the product query.
        scope.launch {
            querySkuDetailsAsync()

            // A login change refreshes with must false, which bypasses the one-day limit in
            // refreshPurchases.
            launch { api.session.loginChanges.collect { refreshPurchases(false) } }

            launch { api.payment.results.collect(PurchaseCollector(this@BillingDataSource, 0)) }
        }
    }

    private fun querySkuDetailsAsync() {
        scope.launch {
            Log.d("BillingDataSource", "querySkuDetailsAsync")
            querySkuDetailsAsyncStart(this@BillingDataSource)
        }

        // The request is enqueued at once, so it may go out before the start hook launched above
        // has run.
        api.accountApi.getProductInfo(
            GetProductInfoRequestBody("tech.solviria.mdclock_android.domestic.pro")
        ).enqueue(ResultCallback(this, 1))
    }

    /**
     * Passing must as true applies the one-day limit; passing false always goes on to request the
     * membership whenever membershipApi is available.
     */
    fun refreshPurchases(must: Boolean) {
        val last = AppContextHolder.preferences().getLong("domestic_pro_last_verify", 0)

        // Skip when the last verification is less than a day old
        if (must && System.currentTimeMillis() < last + 86_400_000L) return

        scope.launch { Log.d("BillingDataSource", "refreshPurchases") }

        // When membershipApi is null, neither the start hook nor the request runs; only the log
        // line above has been launched.
        val membershipApi = api.membershipApi ?: return
        scope.launch { refreshPurchasesStart(this@BillingDataSource) }
        membershipApi.getMembership().enqueue(ResultCallback(this, 2))
    }

    internal fun processPaymentResult(payResult: PayResultInfo?) {
        // A null result falls through to the failure branch, the same as any non-success status.
        if (payResult != null && payResult.status == PayResult.Status.SUCCESS) {
            scope.launch { verifying.emit(true) }

            // When orderApi is null, no confirmation is sent, but the return below still skips the
            // failure message and analytics.
            api.orderApi?.confirmPurchase(
                ConfirmPurchaseRequestBody(payResult.orderId)
            )?.enqueue(ResultCallback(this, 0))
            return
        }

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
        // While a confirmation is in flight, the refresh is skipped entirely; otherwise
        // refreshPurchases(true) applies the one-day limit.
        if (verifying.value) return
        scope.launch {
            refreshPurchases(true)
        }
    }

    /**
     * Each forwarder casts Response<*> to the type its handler expects. Because of type erasure
     * the cast is unchecked, so a wrong body type fails only when the body is used, not here.
     */
    suspend fun processPaymentResultOnResponse(response: Response<*>) = scope.processPaymentResponse(this, response as Response<Void>)
    suspend fun processPaymentResultOnFailure() = verifying.emit(false)
    suspend fun querySkuDetailsOnResponse(response: Response<*>) = querySkuDetailsAsyncOnResponse(this, response as Response<GetProductInfoResponse>)
    suspend fun querySkuDetailsOnFailure() = querySkuDetailsAsyncOnFailure(this)
    suspend fun refreshPurchasesOnResponse(response: Response<*>) = RefreshPurchasesResponse(this, response as Response<Membership>).execute()
    suspend fun refreshPurchasesOnFailure() = coroutineScope { RefreshPurchasesFailure(this@BillingDataSource).execute(this) }
    suspend fun resetPasswordBlock() = ResetPasswordStart(this).execute()
    suspend fun resetPasswordOnResponse(response: Response<*>) = ResetPasswordResponse(this, response as Response<Void>).execute()
    suspend fun resetPasswordOnFailure() = ResetPasswordFailure(this).execute()
    fun sendCodeBlock() = startVerifying()
    suspend fun sendCodeOnResponse(response: Response<*>) = sendCodeResponded(response as Response<Void>)
    suspend fun sendCodeOnFailure() = sendCodeFailed()
    fun signInBlock() = startSigninVerifying()
    suspend fun signInOnResponse(response: Response<*>, phone: String) = signinResponded(response as Response<SignInResponse>, phone)
    suspend fun signInOnFailure() = signinFailed()
    suspend fun signUpBlock() = signupStart()
    suspend fun signUpOnResponse(response: Response<*>, phone: String) = signupResult(response as Response<SignUpResponse>, phone)
    suspend fun signUpOnFailure() = signupFailure()
    suspend fun signOutBlock() = signOutAndNotify()
    fun purchaseWithAlipayBlock() = purchaseWithAlipayStart(this)
    suspend fun purchaseWithAlipayOnResponse(response: Response<*>, activity: AppCompatActivity) = purchaseWithAlipayResponse(this, response as Response<MakeOrderWithAlipayResponse>, activity)
    suspend fun purchaseWithAlipayOnFailure() = purchaseWithAlipayFailure(this)
    fun purchaseWithTenpayBlock() = purchaseWithTenpayStart(this)
    /**
     * The full package name selects the top-level function; the unqualified name would resolve to
     * this member and make it call itself forever.
     */
    suspend fun purchaseWithTenpayOnResponse(response: Response<*>, activity: AppCompatActivity) = tech.solviria.clock.android.module.billing.purchaseWithTenpayOnResponse(this, response as Response<MakeOrderWithTenpayResponse>, activity)
    suspend fun purchaseWithTenpayOnFailure() = tech.solviria.clock.android.module.billing.purchaseWithTenpayOnFailure(this)

    companion object {
        @Volatile
        private var instance: BillingDataSource? = null

        // @JvmStatic lets Java code call this as a static method on BillingDataSource.
        @JvmStatic
        fun processPaymentResult(source: BillingDataSource, payResult: PayResultInfo?) = source.processPaymentResult(payResult)

        // Bound to the main looper, so anything posted to this handler runs on the UI thread.
        private val mainThreadHandler: Handler = Handler(Looper.getMainLooper())
    }
}
