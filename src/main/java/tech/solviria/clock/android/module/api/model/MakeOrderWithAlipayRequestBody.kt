/*
 * Request body that orders a product, with the payment method defaulting to "alipay".
 */
package tech.solviria.clock.android.module.api.model

data class MakeOrderWithAlipayRequestBody(
    val productId: String,
    val paymentMethod: String = "alipay",
)
