/*
 * Holds one pro-status row; key is accepted but only isPro is stored.
 */
package tech.solviria.clock.android.module.database

class ProStatusRow(
    key: String,
    @JvmField val isPro: Boolean
)
