/*
 * Request body for placing an order, with paymentMethod preset by default.
 */
package tech.solviria.clock.android.module.api.model

data class MakeOrderWithTenpayRequestBody(
    val productId: String,
    val paymentMethod: String = "tenpay",
)
