package api

import androidx.compose.runtime.z1_2
import network.RequestChain

import okhttp3.b0_2
import okhttp3.q_2

class TokenInterceptor(val token: String, val type: Int): q_2 {
    // Every type adds the same "token" header
    override fun a(chain: RequestChain): b0_2 {
        val builder = chain.request.w()
        (builder.d as z1_2).a("token", token)
        // The request built from the modified builder is sent, so the token header goes out.
        return chain.proceed(builder.b())
    }
}
