/*
 * Keeps a state flow of Alipay payment results that starts at null, switches the Alipay SDK to its
 * ONLINE environment when built, and passes the activity, order info, order id and itself to
 * alipayPay.
 */
package tech.solviria.clock.android.module.billing

import com.alipay.sdk.app.EnvUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.GlobalScope
import android.app.Activity
import kotlinx.coroutines.flow.MutableStateFlow

@OptIn(DelicateCoroutinesApi::class)
class BillingDataSource2(defaultScope: CoroutineScope = GlobalScope) {
    val scope = defaultScope

    init {
        EnvUtils.setEnv(EnvUtils.EnvEnum.ONLINE)
    }

    private val _payState = MutableStateFlow<PayResultInfo?>(null)

    val stateFlow get() = _payState

    suspend fun payWithAlipay(activity: Activity, orderInfo: String, orderId: String) = alipayPay(activity, orderInfo, this, orderId)

    companion object {
        // Volatile, so a write to this shared instance is seen at once by other threads.
        @Volatile
        var instance: BillingDataSource2? = null
    }
}
