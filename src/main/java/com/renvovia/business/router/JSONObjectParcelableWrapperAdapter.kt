/*
 * Lets Gson write a JSONObjectParcelableWrapper as the wrapped JSON itself, by parsing its string
 * form into a Gson tree.
 */
package com.renvovia.business.router

import androidx.annotation.Keep
import com.google.gson.JsonElement
import com.google.gson.JsonParser
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

@Keep
class JSONObjectParcelableWrapperAdapter : JsonSerializer<JSONObjectParcelableWrapper> {
    override fun serialize(
        src: JSONObjectParcelableWrapper?,
        typeOfSrc: Type?,
        context: JsonSerializationContext?
    ): JsonElement {
        // A null wrapper becomes an empty object.
        val jsonString = src?.jsonObject?.toString() ?: "{}"
        return JsonParser.parseString(jsonString)
    }
}
