/*
 * Reply to order creation: the new order id plus a nested holder for the signed string that comes
 * back with it.
 */
package tech.solviria.clock.android.module.api.model

data class MakeOrderWithAlipayResponse(
    val orderId: String,
    val orderInfo: OrderInfo,
) {
    data class OrderInfo(
        val signedString: String,
    )
}
