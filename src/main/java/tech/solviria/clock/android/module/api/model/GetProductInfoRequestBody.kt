/*
 * Request body that names the product whose details are being requested.
 */
package tech.solviria.clock.android.module.api.model

data class GetProductInfoRequestBody(
    val productId: String,
)
