/*
 * Sign-in request body carrying phone and password, with appId given a default.
 */
package tech.solviria.clock.android.module.api.model

data class SignInRequestBody(
    val phone: String,
    val password: String,
    val appId: String = "tech.solviria.mdclock_android.domestic",
)
