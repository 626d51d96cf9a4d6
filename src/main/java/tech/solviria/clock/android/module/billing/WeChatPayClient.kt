package tech.solviria.clock.android.module.billing

import com.tencent.mm.opensdk.openapi.IWXAPI

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.MutableStateFlow

class WeChatPayClient {

    private val scope: CoroutineScope = GlobalScope
    private val state: MutableStateFlow<PayResult?> = MutableStateFlow(null)

    private var wxApi: IWXAPI? = null
    private var pendingOrderId: String? = null

    companion object {
        @Volatile
        var instance: WeChatPayClient? = null
    }
}
