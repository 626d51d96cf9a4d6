/*
 * Retrofit description of the scenery photo API: create builds a client on baseUrl with a Gson
 * converter, and the two suspend calls fetch a batch of random photos from a collection and the
 * download URL of one photo.
 */
package tech.solviria.clock.android.data.api

import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import tech.solviria.clock.android.data.model.PhotoDownloadResp
import tech.solviria.clock.android.data.model.SplashImageResp

/** The scenery photo API (served here by stubs/photo-server). */
interface SplashImageApi {
    @GET("photos/random")
    suspend fun getRandomPhotos(@Query("collections") collectionId: String, @Query("count") count: String): List<SplashImageResp>

    @GET("photos/{id}/download")
    suspend fun getPhotoDownload(@Path("id") photoId: String): PhotoDownloadResp

    companion object {
        /** The photo server: the system property mdclock.photo.baseUrl, else the stand-in on this machine. */
        @JvmStatic
        var baseUrl: String = System.getProperty("mdclock.photo.baseUrl") ?: "http://127.0.0.1:8092/"

        /**
         * baseUrl is read on each call, so changing it affects only clients created afterwards;
         * Retrofit requires it to end with a slash.
         */
        @JvmStatic
        fun create(): SplashImageApi = Retrofit.Builder().baseUrl(baseUrl)
            .client(OkHttpClient.Builder().build())
            .addConverterFactory(GsonConverterFactory.create()).build().create(SplashImageApi::class.java)
    }
}
