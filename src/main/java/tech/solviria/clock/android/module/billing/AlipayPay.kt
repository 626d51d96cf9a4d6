/*
 * Runs an Alipay payment and publishes the outcome as a PayResultInfo on the data source's flow.
 */
package tech.solviria.clock.android.module.billing

import android.app.Activity
import com.alipay.sdk.app.PayTask
import tech.solviria.mdclock_android.R

suspend fun alipayPay(
    activity: Activity,
    orderInfo: String,
    dataSource: BillingDataSource2,
    orderId: String,
) {
    val payTask = PayTask(activity)
    // A null result becomes an empty map, which falls through to the FAILED branch.
    val map = payTask.payV2(orderInfo, true) ?: emptyMap()

    // Only "9000" succeeds. Unlisted codes fail with a null message, and the raw map is always
    // kept.
    val info = when (map.get("resultStatus")) {
        "9000" -> PayResultInfo(orderId, PayResult.Status.SUCCESS, R.string.alipay_success, map)
        "6001" -> PayResultInfo(orderId, PayResult.Status.FAILED, R.string.alipay_fail_user_cancelled, map)
        "6002" -> PayResultInfo(orderId, PayResult.Status.FAILED, R.string.alipay_fail_network_error, map)
        "4000" -> PayResultInfo(orderId, PayResult.Status.FAILED, R.string.alipay_fail_cant_purchase, map)
        else -> PayResultInfo(orderId, PayResult.Status.FAILED, null, map)
    }
    dataSource.stateFlow.emit(info)
}
