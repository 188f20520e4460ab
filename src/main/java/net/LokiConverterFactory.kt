/*
 * Retrofit converter factory that handles LokiResponse return types with LokiResponseConverter.
 */
package net

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.renvovia.common.net.model.LokiResponse
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit
import java.lang.reflect.Type

class LokiConverterFactory : Converter.Factory() {
    /**
     * Returning null makes Retrofit fall through to the next registered factory for other types.
     */
    override fun responseBodyConverter(type: Type, annotations: Array<out Annotation>, retrofit: Retrofit): Converter<ResponseBody, *>? {
        // Matches LokiResponse, raw or parameterized (its data is the page's JSON text either way).
        return when (getRawType(type)) {
            LokiResponse::class.java -> LokiResponseConverter()
            else -> null
        }
    }

    companion object {
        /**
         * Shared Gson whose LokiResponse adapter is keyed by the raw class, which is how
         * LokiResponseConverter's parse reaches LokiResponseDeserializer.
         */
        val GSON: Gson = GsonBuilder().registerTypeAdapter(LokiResponse::class.java, LokiResponseDeserializer()).create()
    }
}
