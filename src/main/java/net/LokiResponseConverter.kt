/*
 * Parses a response body into LokiResponse with the factory's shared Gson. Its ConverterCallback
 * methods all do nothing or return null.
 */
package net

import callback.ConverterCallback
import com.renvovia.common.net.model.LokiResponse
import okhttp3.ResponseBody
import retrofit2.Converter

class LokiResponseConverter : Converter<ResponseBody, LokiResponse<*>>, ConverterCallback {
    override fun convert(value: ResponseBody): LokiResponse<*>? {
        // use closes the body after parsing, even if parsing throws.
        return value.use {
            val charStream = it.charStream()
            // Parsing with the raw class selects the deserializer registered in
            // LokiConverterFactory.GSON.
            val body = LokiConverterFactory.GSON.fromJson(charStream, LokiResponse::class.java)
            body
        }
    }

    override fun getText(): String? {
        return null
    }

    override fun getBytes(): ByteArray? {
        return null
    }

    override fun onComplete() {}
    override fun onStart() {}
    override fun onEvent(time: Long, message: String?) {}
}
