/*
 * Sign-in response whose only field is the token string.
 */
package tech.solviria.clock.android.module.api.model

data class SignInResponse(
    val token: String,
)
