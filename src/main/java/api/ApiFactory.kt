/*
 * Builds Retrofit clients for the account, order and membership APIs, all against the shared
 * baseUrl and each sending the given token through a TokenInterceptor. The account and order
 * builders also chain a logging interceptor that uses an ApiFactory instance as its log sink, and
 * the type passed to that instance picks the Logcat tag in log().
 */
package api

import android.util.Log
import app.clock.ui.ActionFunction
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import okhttp3.logging.HttpLoggingInterceptor as NetworkLogInterceptor
import okhttp3.logging.HttpLoggingInterceptor.Logger as LogSink
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class ApiFactory(val type: Int) : LogSink {
    companion object {
        /** The server the clients talk to: the system property mdclock.api.baseUrl, else the app's host. */
        @JvmStatic
        var baseUrl: String = System.getProperty("mdclock.api.baseUrl") ?: "https://api.members.example"

        @JvmStatic
        fun createAccountApi(token: String): AccountApi {
            // Level NONE makes the interceptor pass requests through without logging, so log() is
            // not reached until the level is raised; type 4 would then log under
            // APP_AUTH_SIGN_API.
            val apiLogging = NetworkLogInterceptor(ApiFactory(4)).apply {
                level = HttpLoggingInterceptor.Level.NONE
            }
            val tokenInterceptor = TokenInterceptor(token, 1)
            val client = OkHttpClient.Builder().apply {
                // Application interceptors run in the order they are added, so the logger sees
                // each request before the token header is attached.
                addInterceptor(apiLogging)
                addInterceptor(tokenInterceptor)
                addInterceptor(ActionInterceptor(ActionFunction(1)))
            }.build()
            val gson = com.google.gson.Gson()
            val retrofitBuilder = Retrofit.Builder()
            // baseUrl is read on each call, so changing it affects only clients built afterwards.
            retrofitBuilder.baseUrl(baseUrl)
            retrofitBuilder.client(client)
            retrofitBuilder.addConverterFactory(GsonConverterFactory.create(gson))
            val api = retrofitBuilder.build().create(AccountApi::class.java)
            return api
        }

        @JvmStatic
        fun createOrderApi(token: String): OrderApi {
            val apiLogging = NetworkLogInterceptor(ApiFactory(3)).apply {
                level = HttpLoggingInterceptor.Level.NONE
            }
            val tokenInterceptor = TokenInterceptor(token, 0)
            val client = OkHttpClient.Builder().apply {
                addInterceptor(apiLogging)
                addInterceptor(tokenInterceptor)
            }.build()
            val gson = com.google.gson.Gson()
            val retrofitBuilder = Retrofit.Builder()
            retrofitBuilder.baseUrl(baseUrl)
            retrofitBuilder.client(client)
            retrofitBuilder.addConverterFactory(GsonConverterFactory.create(gson))
            val api = retrofitBuilder.build().create(OrderApi::class.java)
            return api
        }

        @JvmStatic
        fun createMembershipApi(token: String): MembershipApi = Retrofit.Builder().baseUrl(baseUrl)
            .client(OkHttpClient.Builder().addInterceptor(TokenInterceptor(token, 2)).build())
            .addConverterFactory(GsonConverterFactory.create()).build().create(MembershipApi::class.java)
    }

    override fun log(message: String) {
        when (type) {
            2 -> Log.d("APP_API", message)
            3 -> Log.d("APP_AUTH_API", message)
            else -> Log.d("APP_AUTH_SIGN_API", message)
        }
    }
}
