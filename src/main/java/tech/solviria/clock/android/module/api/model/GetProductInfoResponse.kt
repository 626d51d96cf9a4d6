/*
 * Product details reply in which the raw price string stays private and is shown only through a
 * formatted value.
 */
package tech.solviria.clock.android.module.api.model

data class GetProductInfoResponse(
    val title: String,
    val productId: String,
    private val price: String,
    val type: String,
    val duration: String,
) {
    val formattedPrice: String
        get() = "¥" + String.format("%.2f", price.toDouble() / 100)
}
