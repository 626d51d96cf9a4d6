/*
 * Sends a WeChat Pay request built from a successful order reply, after clearing the verifying
 * flag. The payment fields of the reply's order info are copied one by one into a PayReq, and the
 * WeChat API is created and registered only while wxApi is null, then reused. The order id is
 * stored as pendingOrderId before sending, so it is already set if a refused send goes straight to
 * onPaymentResponse. A failed reply's error body is logged and the unknown-error message is
 * posted.
 */
package tech.solviria.clock.android.module.billing

import android.app.Activity
import android.util.Log
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.modelpay.PayResp
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import retrofit2.Response
import tech.solviria.clock.android.module.api.model.MakeOrderWithTenpayResponse
import tech.solviria.mdclock_android.R

suspend fun purchaseWithTenpayOnResponse(
    billingDataSource: BillingDataSource,
    response : Response<MakeOrderWithTenpayResponse>,
    activity: Activity,
) {
    billingDataSource.verifying.emit(false)
    response.body()?.let { makeOrderWithTenpayResponse ->
        GlobalScope.launch(Dispatchers.Main) {
            with(billingDataSource.api.weChatPayClient) {
                val orderID = makeOrderWithTenpayResponse.orderId

                val payRequestInfo = makeOrderWithTenpayResponse.orderInfo.result
                if (wxApi == null) {
                    wxApi =
                        WXAPIFactory.createWXAPI(activity.applicationContext, null)
                    wxApi!!.registerApp("YOUR_WECHAT_APP_ID")
                }
                pendingOrderId = orderID
                val request = PayReq()
                request.appId = payRequestInfo.appid
                request.partnerId = payRequestInfo.partnerid
                request.prepayId = payRequestInfo.prepayid
                request.packageValue = payRequestInfo.`package`
                request.nonceStr = payRequestInfo.noncestr
                request.timeStamp = payRequestInfo.timestamp
                request.sign = payRequestInfo.sign
                // Without a WeChat app that takes the request the payment ends unpaid.
                if (!wxApi!!.sendReq(request)) onPaymentResponse(PayResp().apply { errCode = BaseResp.ErrCode.ERR_UNSUPPORT })
            }
        }
    }
    response.errorBody()?.string()?.let {
        Log.e("BillingDataSource", it)
        billingDataSource.purchaseMessage.emit(R.string.tenpay_errcode_unknown)
    }
}
