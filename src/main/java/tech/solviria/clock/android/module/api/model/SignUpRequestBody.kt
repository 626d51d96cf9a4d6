/*
 * Sign-up request body with phone, code and password, and appId defaulted as in sign-in.
 */
package tech.solviria.clock.android.module.api.model

data class SignUpRequestBody(
    val phone: String,
    val code: String,
    val password: String,
    val appId: String = "tech.solviria.mdclock_android.domestic",
)
