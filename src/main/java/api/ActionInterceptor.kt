package api

import com.google.gson.Gson
import okhttp3.Interceptor
import okhttp3.Response
import okio.Buffer

/** Signs a JSON request body: sign(body as a map) goes out in the "sign" header. */
class ActionInterceptor(private val sign: (Any?) -> Any) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val body = request.body ?: return chain.proceed(request)
        val json = Buffer().also { body.writeTo(it) }.readUtf8()
        val map = Gson().fromJson(json, Map::class.java) ?: emptyMap<Any, Any>()
        return chain.proceed(request.newBuilder().addHeader("sign", sign(map).toString()).build())
    }
}
