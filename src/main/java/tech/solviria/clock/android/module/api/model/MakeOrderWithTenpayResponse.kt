/*
 * Response to an order request: an order id plus the nested, signed payment parameters under
 * orderInfo.result.
 */
package tech.solviria.clock.android.module.api.model

data class MakeOrderWithTenpayResponse(
    val orderId: String,
    val orderInfo: OrderInfo,
) {
    data class OrderInfo(
        val `result`: Result,
    ) {
        data class Result(
            val appid: String,
            val partnerid: String,
            val prepayid: String,
            val `package`: String,
            val noncestr: String,
            val timestamp: String,
            val sign: String,
        )
    }
}
