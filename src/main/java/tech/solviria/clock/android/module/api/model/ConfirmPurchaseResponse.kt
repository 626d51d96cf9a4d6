/*
 * Holds the reply to a purchase confirmation: a raw status string kept private, an optional
 * membership, and a typed order status derived from the raw string.
 */
package tech.solviria.clock.android.module.api.model

import tech.solviria.clock.android.module.database.model.Membership

data class ConfirmPurchaseResponse(
    private val status: String,
    val membership: Membership?,
) {

    enum class Status {
        PAID, CREATED
    }

    /**
     * Only the exact string "paied" maps to PAID. Any other value, including unknown ones, reads
     * as CREATED.
     */
    val orderStatus: Status
        get() = when (status) {
            "paied" -> Status.PAID
            else -> Status.CREATED
        }
}
