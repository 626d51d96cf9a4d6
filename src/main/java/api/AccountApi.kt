/*
 * Declares the Retrofit account endpoints: product info, requesting a code, sign-up, sign-in and
 * password reset. Each is a POST whose request object is serialized as the JSON body, and the
 * result comes back as a Call that the caller must execute or enqueue.
 */
package api

import retrofit2.Call as d_2
import retrofit2.http.Body as BodyParam
import retrofit2.http.POST as PostPath
import tech.solviria.clock.android.module.api.model.GetCodeRequestBody
import tech.solviria.clock.android.module.api.model.GetProductInfoRequestBody
import tech.solviria.clock.android.module.api.model.GetProductInfoResponse
import tech.solviria.clock.android.module.api.model.ResetPasswordRequestBody
import tech.solviria.clock.android.module.api.model.SignInRequestBody
import tech.solviria.clock.android.module.api.model.SignInResponse
import tech.solviria.clock.android.module.api.model.SignUpRequestBody
import tech.solviria.clock.android.module.api.model.SignUpResponse

interface AccountApi {
    @PostPath("products/info")
    fun getProductInfo(@BodyParam body: GetProductInfoRequestBody): d_2<GetProductInfoResponse>

    /**
     * The Void response type means only the HTTP status matters, and no response body is
     * converted.
     */
    @PostPath("users/getCode")
    fun getCode(@BodyParam body: GetCodeRequestBody): d_2<Void>

    @PostPath("users/signUp")
    fun signUp(@BodyParam body: SignUpRequestBody): d_2<SignUpResponse>

    @PostPath("users/signIn")
    fun signIn(@BodyParam body: SignInRequestBody): d_2<SignInResponse>

    @PostPath("users/resetPassword")
    fun resetPassword(@BodyParam body: ResetPasswordRequestBody): d_2<Void>
}
