/*
 * Request body that asks for a code for a phone number, with an app id that has a default value.
 */
package tech.solviria.clock.android.module.api.model

data class GetCodeRequestBody(
    val phone: String,
    val appId: String = "YOUR_APP_ID",
)
