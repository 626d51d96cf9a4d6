/*
 * Keeps the WeChat payment outcome in a state flow that starts as null. Each response from the
 * WeChat app is handed to a new Tenpay, built with that flow, the coroutine scope and the pending
 * order id as they are at that moment.
 */
package tech.solviria.clock.android.module.billing

import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPI

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.MutableStateFlow

class WeChatPayClient {

    private val scope: CoroutineScope = GlobalScope
    val state: MutableStateFlow<PayResultInfo?> = MutableStateFlow(null)

    var wxApi: IWXAPI? = null
    /**
     * Read when each response arrives, so it has to be set before the WeChat app answers.
     */
    var pendingOrderId: String? = null

    /** The WeChat app's answer for the pending order becomes the payment state. */
    fun onPaymentResponse(response: BaseResp) = Tenpay(scope, state, pendingOrderId).onPaymentResponse(response)

    companion object {
        // Volatile, so a client stored here on one thread is seen by readers on other threads.
        @Volatile
        var instance: WeChatPayClient? = null
    }
}
