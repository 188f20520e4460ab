/*
 * Builds LokiResponse<String> from a JSON object: "ret" becomes code, "msg" message, "errorData"
 * an ErrorData, and "data" a string.
 */
package net

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import com.renvovia.common.net.model.ErrorData
import com.renvovia.common.net.model.LokiResponse
import com.renvovia.common.util.GsonUtils
import java.lang.reflect.Type

class LokiResponseDeserializer : JsonDeserializer<LokiResponse<String>> {
    override fun deserialize(json: JsonElement?, type: Type?, context: JsonDeserializationContext?): LokiResponse<String>? {
        // Non-object input, including JSON null, yields a null response.
        if (json == null || !json.isJsonObject) {
            return null
        }

        val jsonObject = json as JsonObject
        val response = LokiResponse<String>()
        // "ret" must be present and numeric; otherwise asInt throws and nothing is returned.
        response.code = jsonObject.get("ret").asInt
        val msg = jsonObject.get("msg")
        // A JSON null msg becomes "". The key itself must be present, since a missing key leaves
        // msg null.
        response.message = if (msg is JsonNull) "" else msg.asString

        jsonObject.get("errorData")?.also {
            response.errorData = GsonUtils.gson.fromJson(it, ErrorData::class.java)
        }

        // Without a "data" key, data stays unset.
        val elementData = jsonObject.get("data") ?: return response
        // The object {"a":1} stays as its compact text, the primitive 5 becomes "5", and null
        // becomes "{}". An array matches no branch, so data stays unset.
        when {
            elementData is JsonObject -> response.data = elementData.toString()
            elementData is JsonPrimitive -> response.data = elementData.asString
            elementData is JsonNull -> response.data = "{}"
        }

        return response
    }
}
