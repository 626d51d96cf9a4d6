package api

import android.util.Log
import app.clock.ui.ActionFunction
import common.DisplayModeBinding
import converter.JsonConverter
import netlog.LogSink
import netlog.NetworkLogInterceptor
import okhttp3.logging.HttpLoggingInterceptor
import okhttp3.u_2
import okhttp3.v_2

/**
 * type only chooses the log tag: 2 and 3 have their own, and every other value, including the 4
 * used below, falls to the sign tag.
 */
class ApiFactory(val type: Int) : LogSink {
    companion object {
        @JvmStatic
        fun createAccountApi(token: String): AuthSignApi {
            val apiLogging = NetworkLogInterceptor(ApiFactory(4)).apply {
                level = HttpLoggingInterceptor.Level.NONE
            }
            val tokenInterceptor = TokenInterceptor(token, 1)
            val client = v_2(u_2().apply {
                a(apiLogging)
                a(tokenInterceptor)
                // The interceptors are added in order: logging, token, then an ActionInterceptor
                // that only this client gets.
                a(ActionInterceptor(ActionFunction(1)))
            })
            val gson = com.google.gson.e()
            val retrofitBuilder = DisplayModeBinding(12)
            retrofitBuilder.setBaseUrl("https://api.members.example")
            retrofitBuilder.client = client
            retrofitBuilder.addConverter(JsonConverter(gson))
            val api = retrofitBuilder.build().b(AuthSignApi::class.java) as AuthSignApi
            return api
        }

        @JvmStatic
        fun createOrderApi(token: String): OrderApi {
            // Type 3 logs under the auth tag rather than the sign tag.
            val apiLogging = NetworkLogInterceptor(ApiFactory(3)).apply {
                level = HttpLoggingInterceptor.Level.NONE
            }
            val tokenInterceptor = TokenInterceptor(token, 0)
            val client = v_2(u_2().apply {
                a(apiLogging)
                a(tokenInterceptor)
            })
            val gson = com.google.gson.e()
            val retrofitBuilder = DisplayModeBinding(12)
            // Both clients share this base URL and JSON converter; they differ only in
            // interceptors and service interface.
            retrofitBuilder.setBaseUrl("https://api.members.example")
            retrofitBuilder.client = client
            retrofitBuilder.addConverter(JsonConverter(gson))
            val api = retrofitBuilder.build().b(OrderApi::class.java) as OrderApi
            return api
        }
    }

    override fun log(message: String) {
        when (type) {
            2 -> Log.d("APP_API", message)
            3 -> Log.d("APP_AUTH_API", message)
            else -> Log.d("APP_AUTH_SIGN_API", message)
        }
    }
}
