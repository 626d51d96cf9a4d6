/*
 * Fronts a BillingDataSource and a ProStatusModel for payment, account and membership actions.
 * Each action launches its suspend step on the data source's scope without waiting for it. It then
 * enqueues an API request whose callback receives the data source and an integer type code. start
 * has to run before the data source's flows reach the collectors, and it also registers the data
 * source for process lifecycle events. Many members are aliases that return the same flows,
 * objects or calls.
 */
package tech.solviria.clock.android.module.billing

import androidx.appcompat.app.AppCompatActivity
import com.tencent.mm.opensdk.modelbase.BaseResp
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import android.util.Log
import tech.solviria.clock.android.MDClockApp
import kotlinx.coroutines.flow.MutableSharedFlow
import tech.solviria.clock.android.module.api.model.GetCodeRequestBody
import tech.solviria.clock.android.module.api.model.MakeOrderWithAlipayRequestBody
import tech.solviria.clock.android.module.api.model.MakeOrderWithTenpayRequestBody
import tech.solviria.clock.android.module.api.model.ResetPasswordRequestBody
import tech.solviria.clock.android.module.api.model.SignInRequestBody
import tech.solviria.clock.android.module.api.model.SignUpRequestBody
import tech.solviria.clock.android.module.database.ProStatusModel
import tech.solviria.clock.android.module.pro.PaidChannel

class BillingRepository(
  private val billingDataSource: BillingDataSource,
  val proStatusModel: ProStatusModel
) {
  /**
   * Reads MDClockApp.instance while constructing, so that instance has to be set before this
   * constructor runs.
   */
  constructor() : this(BillingDataSource(), ProStatusModel(MDClockApp.instance))

  companion object {
    val TAG = BillingRepository::class.java.simpleName
  }

  /**
   * Has no replay or buffer. An emit with no collector drops the value, and with collectors it
   * suspends until each one has received it.
   */
  val messages = MutableSharedFlow<Int>()

  /**
   * intFlow and toastMessages are this same messages flow, and userRepo, state, userStore and
   * session each return this repository.
   */
  @JvmField val intFlow = messages
  @JvmField val dataSource = billingDataSource
  @JvmField val userRepo = this
  val toastMessages get() = messages
  val state get() = this
  val isPro get() = proStatusModel.proStatusFlow
  /**
   * The cast checks only that userFlow is a Flow. The element type is erased, so User? is not
   * checked at runtime.
   */
  val user get() = proStatusModel.userFlow as kotlinx.coroutines.flow.Flow<tech.solviria.clock.android.module.database.model.User?>
  val userStore get() = this
  val client get() = billingDataSource
  val session get() = this
  val status get() = billingDataSource.verifying

  /** After a confirmed payment: re-check the membership unless it was checked within the day. */
  suspend fun refresh() = billingDataSource.refreshPurchases(true)

  /**
   * Both channels send the same product id. The launched step and the enqueued order are not
   * ordered against each other. If orderApi is null, no order request is sent, but the step is
   * still launched. PurchaseCallback gets type 1 for Tenpay and 0 for Alipay.
   */
  fun purchase(activity: AppCompatActivity, channel: PaidChannel) {
    val api = billingDataSource.api
    when (channel) {
      PaidChannel.TENPAY -> {
        billingDataSource.scope.launch { billingDataSource.purchaseWithTenpayBlock() }
        api.orderApi?.makeOrderWithTenpay(
          body = MakeOrderWithTenpayRequestBody(productId = "tech.solviria.mdclock_android.domestic.pro")
        )?.enqueue(PurchaseCallback(dataSource = billingDataSource, activity = activity, type = 1))
      }
      PaidChannel.ALIPAY -> {
        billingDataSource.scope.launch { billingDataSource.purchaseWithAlipayBlock() }
        api.orderApi?.makeOrderWithAlipay(
          body = MakeOrderWithAlipayRequestBody(productId = "tech.solviria.mdclock_android.domestic.pro")
        )?.enqueue(PurchaseCallback(dataSource = billingDataSource, activity = activity, type = 0))
      }
    }
  }

  fun onWeChatResponse(response: BaseResp) = billingDataSource.api.weChatPayClient.onPaymentResponse(response = response)

  /**
   * runBlocking holds the calling thread until the stored pro status is read, so a slow read
   * stalls a main-thread caller.
   */
  fun peekIsPro(): Boolean = runBlocking(EmptyCoroutineContext) { proStatusModel.peekIsPro() }
  fun isPurchased() = peekIsPro()
  fun isPro() = peekIsPro()

  /**
   * ResultCallback gets type 3 here and type 4 in sendCode.
   */
  fun resetPassword(phone: String, code: String, password: String) {
    billingDataSource.scope.launch { billingDataSource.resetPasswordBlock() }
    billingDataSource.api.accountApi.resetPassword(
      body = ResetPasswordRequestBody(
        phone = phone,
        code = code,
        password = password
      )
    ).enqueue(ResultCallback(dataSource = billingDataSource, type = 3))
  }

  fun sendCode(phone: String) {
    billingDataSource.scope.launch { billingDataSource.sendCodeBlock() }
    billingDataSource.api.accountApi.getCode(
      body = GetCodeRequestBody(phone = phone)
    ).enqueue(ResultCallback(dataSource = billingDataSource, type = 4))
  }

  /**
   * AuthCallback also receives the phone. Type 0 is sign-in and type 1 is sign-up.
   */
  fun signIn(phone: String, password: String) {
    billingDataSource.scope.launch { billingDataSource.signInBlock() }
    billingDataSource.api.accountApi.signIn(
      body = SignInRequestBody(
        phone = phone,
        password = password
      )
    ).enqueue(AuthCallback(dataSource = billingDataSource, phone = phone, type = 0))
  }

  /**
   * Only the data source step runs here; no account request is sent.
   */
  fun signOut() {
    billingDataSource.scope.launch { billingDataSource.signOutBlock() }
  }

  fun login(phone: String, password: String) = signIn(phone, password)
  fun register(phone: String, code: String, password: String) = signUp(phone, code, password)
  fun sendVerifyCode(phone: String) = sendCode(phone)
  fun connect() = start()

  fun signUp(phone: String, code: String, password: String) {
    billingDataSource.scope.launch { billingDataSource.signUpBlock() }
    billingDataSource.api.accountApi.signUp(
      body = SignUpRequestBody(
        phone = phone,
        code = code,
        password = password
      )
    ).enqueue(AuthCallback(dataSource = billingDataSource, phone = phone, type = 1))
  }

  /**
   * Each call launches another set of collectors in GlobalScope, which outlive this repository,
   * and adds the data source as an observer again. Repeated calls therefore duplicate all
   * forwarding.
   */
  fun start() {
    // forward billing messages from the data source
    GlobalScope.launch { billingDataSource.messages.collect(BillingEventCollector(this@BillingRepository, 0)) }
    // BillingEventCollector gets 0 for the data source's messages and 1 for proStatusModel's user
    // flow. The three collectors run concurrently as children of one job.
    GlobalScope.launch {
      launch { billingDataSource.user.collect(UserCollector(repository = this@BillingRepository)) }
      launch { billingDataSource.membership.collect(MembershipCollector(repository = this@BillingRepository)) }
      // The user is handed to the API before the refresh, so purchases are fetched for the
      // current user.
      launch { proStatusModel.userFlow.collect(BillingEventCollector(this@BillingRepository, 1)) }
    }
    // Resume-driven re-checks of the membership.
    GlobalScope.launch(kotlinx.coroutines.Dispatchers.Main) { androidx.lifecycle.ProcessLifecycleOwner.get().lifecycle.addObserver(billingDataSource) }
    // addObserver must be called on the main thread, which is why it is dispatched to Main. That
    // registration and the collectors are only scheduled, so this log can appear before any of
    // them runs.
    Log.d(TAG, "Collection started")
  }

}
