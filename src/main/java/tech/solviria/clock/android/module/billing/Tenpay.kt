/*
 * Turns a WeChat Pay SDK response into a PayResultInfo on the shared payment state flow, tagged
 * with the order id given at construction. Without an order id, it emits null instead.
 */
package tech.solviria.clock.android.module.billing

import com.tencent.mm.opensdk.modelbase.BaseResp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import tech.solviria.mdclock_android.R

internal class Tenpay(
    private val scope: CoroutineScope,
    private val _payState: MutableStateFlow<PayResultInfo?>,
    private var orderId: String?,
) {
    fun onPaymentResponse(response: BaseResp) {
        // emit is a suspend function and this method is not, so the work runs in a coroutine on
        // the given scope.
        scope.launch {
            // Copying the var into a local lets the null check smart-cast it.
            val id = orderId
            if (id != null) {
                _payState.emit(
                    when (response.errCode) {
                        BaseResp.ErrCode.ERR_OK -> {
                            PayResultInfo(id, PayResult.Status.SUCCESS, R.string.tenpay_errcode_success, response)
                        }

                        BaseResp.ErrCode.ERR_USER_CANCEL -> {
                            PayResultInfo(id, PayResult.Status.FAILED, R.string.tenpay_errcode_cancel, response)
                        }

                        BaseResp.ErrCode.ERR_AUTH_DENIED -> {
                            PayResultInfo(id, PayResult.Status.FAILED, R.string.tenpay_errcode_deny, response)
                        }

                        BaseResp.ErrCode.ERR_UNSUPPORT -> {
                            PayResultInfo(id, PayResult.Status.FAILED, R.string.tenpay_errcode_unsupported, response)
                        }

                        else -> {
                            PayResultInfo(id, PayResult.Status.FAILED, R.string.tenpay_errcode_unknown, response)
                        }
                    },
                )
            } else {
                // A StateFlow skips values equal to its current one, so if the state is already
                // null, collectors see nothing new.
                _payState.emit(null)
            }
        }
    }
}
