/*
 * Handles the order-creation reply. It clears verifying and passes a present body to
 * purchaseWithAlipayOrder. It logs any error body and emits the unknown-error message.
 */
package tech.solviria.clock.android.module.billing

import android.app.Activity
import android.util.Log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import retrofit2.Response
import tech.solviria.clock.android.module.api.model.MakeOrderWithAlipayResponse
import tech.solviria.mdclock_android.R

internal suspend fun purchaseWithAlipayResponse(
    source: BillingDataSource,
    response: Response<MakeOrderWithAlipayResponse>,
    act: Activity
) {
    source.verifying.value = false

    response.body()?.let {
        // GlobalScope isn't cancelled with the caller, and the Main dispatcher runs the
        // Activity-bound step on the UI thread.
        GlobalScope.launch(Dispatchers.Main) {
            purchaseWithAlipayOrder(source, act, it)
        }
    }

    response.errorBody()?.string()?.let {
        Log.e(
            "BillingDataSource",
            it
        )
        source.purchaseMessage.emit(R.string.tenpay_errcode_unknown)
    }
}
