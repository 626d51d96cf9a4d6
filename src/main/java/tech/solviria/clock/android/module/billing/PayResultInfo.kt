/*
 * Holds the outcome of one payment: the order id, a status, an optional message resource number
 * and the raw value.
 */
package tech.solviria.clock.android.module.billing

data class PayResultInfo(
    val orderId: String,
    val status: PayResult.Status,
    val message: Int?,
    val rawValue: Any?
) {

    /**
     * The text lists status, message and rawValue only; orderId does not appear in it.
     */
    override fun toString(): String = buildString {
        append("status = ").append(status)
        append("; message = ").append(message)
        append("; rawValue = ").append(rawValue)
    }

}
