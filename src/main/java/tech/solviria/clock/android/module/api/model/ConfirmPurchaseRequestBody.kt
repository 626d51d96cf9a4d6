/*
 * Request body that carries the id of the order whose purchase is being confirmed.
 */
package tech.solviria.clock.android.module.api.model

data class ConfirmPurchaseRequestBody(
    val orderId: String,
)
