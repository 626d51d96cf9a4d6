/*
 * Whether a feature is free or Pro-only; isFree is true only for FREE.
 */
package tech.solviria.clock.android.models

enum class Price {
    FREE,
    PRO_EXCLUSIVE;

    fun isFree(): Boolean = this == FREE
}
