package net

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.renvovia.common.net.model.LokiResponse
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit
import java.lang.reflect.Type

class LokiConverterFactory : Converter.Factory() {
    override fun responseBodyConverter(type: Type, annotations: Array<out Annotation>, retrofit: Retrofit): Converter<ResponseBody, *>? {
        // Matches only the raw class; a parameterized LokiResponse type is not equal, so it falls
        // to later factories.
        return when (type) {
            LokiResponse::class.java -> LokiResponseConverter()
            else -> null
        }
    }

    companion object {
        /**
         * Shared by LokiResponseConverter; registered for the raw LokiResponse class.
         */
        val GSON: Gson = GsonBuilder().registerTypeAdapter(LokiResponse::class.java, LokiResponseDeserializer()).create()
    }
}
