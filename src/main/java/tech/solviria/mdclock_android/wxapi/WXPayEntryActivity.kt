package tech.solviria.mdclock_android.wxapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import tech.solviria.clock.android.module.pro.viewmodels.ProViewModel

/** The WeChat app returns here after a payment; its answer goes to the billing repository. */
class WXPayEntryActivity : Activity(), IWXAPIEventHandler {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        handle(intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        handle(intent)
    }

    private fun handle(intent: Intent) {
        ProViewModel.getBillingModel().client.api.weChatPayClient.wxApi?.handleIntent(intent, this) ?: finish()
    }

    override fun onReq(req: BaseReq) {}

    override fun onResp(resp: BaseResp) {
        ProViewModel.getBillingModel().onWeChatResponse(resp)
        finish()
    }
}
