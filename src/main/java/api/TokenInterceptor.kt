/*
 * Copies each outgoing request, appends a token header holding the constructor's token, and passes
 * the copy down the OkHttp chain.
 */
package api

import okhttp3.Interceptor.Chain
import okhttp3.Interceptor as q_2
import okhttp3.Response

class TokenInterceptor(val token: String, val type: Int): q_2 {
    // Every type adds the same "token" header
    override fun intercept(chain: Chain): Response {
        val builder = chain.request().newBuilder()
        builder.addHeader("token", token)
        return chain.proceed(builder.build())
    }
}
