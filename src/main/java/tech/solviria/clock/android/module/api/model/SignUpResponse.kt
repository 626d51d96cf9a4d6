/*
 * Carries one nullable token string, so callers must handle its absence.
 */
package tech.solviria.clock.android.module.api.model

data class SignUpResponse(
    val token: String?,
)
