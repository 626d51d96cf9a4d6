/*
 * Holds one membership record: its id, type, validity window and timestamps.
 */
package tech.solviria.clock.android.module.database.model

data class Membership(
    val createdAt: Long,
    val updatedAt: Long,
    val id: Long,
    val type: String,
    val startDate: Long,
    val endDate: Long
)
