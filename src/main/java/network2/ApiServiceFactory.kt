/*
 * Builds a Retrofit instance for the given base URL. Its OkHttp client has a 5 MiB disk cache in
 * the app cache directory and a ContextInterceptor, and TrackInstrument turns that builder into
 * the client. Responses are converted with a default Gson. Each call creates a new cache, client
 * and Retrofit.
 */
package network2

import android.content.Context
import com.alibabacloud.rum.android.sdk.track.TrackInstrument
import com.google.gson.Gson
import retrofit2.converter.gson.GsonConverterFactory
import okhttp3.Cache
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit

object ApiServiceFactory {
    @JvmStatic
    fun createRetrofitService(
        context: Context,
        baseUrl: String
    ): Retrofit {
        // 5 * 1024 * 1024 = 5,242,880 bytes, computed as an Int and then widened to Long.
        val cacheSize = (5 * 1024 * 1024).toLong()
        val cache = Cache(context.getCacheDir(), cacheSize)

        val infoInterceptor: Interceptor = ContextInterceptor(context)
        val client: OkHttpClient = TrackInstrument.trackOkHttpBuilder(
            OkHttpClient.Builder()
                .cache(cache)
                .addInterceptor(infoInterceptor)
        )

        val retrofitBuilder: Retrofit.Builder = Retrofit.Builder()
        retrofitBuilder.baseUrl(baseUrl)
        val gson = Gson()
        retrofitBuilder.addConverterFactory(
            GsonConverterFactory.create(gson)
        )
        retrofitBuilder.client(client)
        return retrofitBuilder.build()
    }
}
