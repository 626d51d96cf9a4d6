/*
 * Password-reset request body holding phone, code and new password, with appId given a default.
 */
package tech.solviria.clock.android.module.api.model

data class ResetPasswordRequestBody(
    val phone: String,
    val code: String,
    val password: String,
    val appId: String = "tech.solviria.mdclock_android.domestic",
)
