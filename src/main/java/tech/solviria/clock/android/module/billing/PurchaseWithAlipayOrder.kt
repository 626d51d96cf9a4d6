/*
 * Takes the order id and signed order string from the order response and starts the payment on the
 * API's own scope, so this returns immediately.
 */
package tech.solviria.clock.android.module.billing

import android.app.Activity
import kotlinx.coroutines.launch
import tech.solviria.clock.android.module.api.model.MakeOrderWithAlipayResponse

internal fun purchaseWithAlipayOrder(
    source: BillingDataSource,
    act: Activity,
    it: MakeOrderWithAlipayResponse
) {
    val orderId = it.orderId
    val signedStr = it.orderInfo.signedString
    val api = source.api.instance
    api.scope.launch {
        api.payWithAlipay(act, signedStr, orderId)
    }
}
