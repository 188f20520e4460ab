/*
 * Turns a JSON object into HomeFloatPopConfig with the shared Gson instance. It then swaps in a
 * resource chosen by the current language tag when a matching key holds an object.
 */
package com.renvovia.home.util

import androidx.annotation.Keep
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.renvovia.business.body.common.MediaCommonBody
import com.renvovia.business.locale.CountryConfig
import com.renvovia.common.util.GsonUtils
import java.lang.reflect.Type

@Keep
class HomeFloatPopConfigDeserializer : JsonDeserializer<HomeFloatPopConfig> {
    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): HomeFloatPopConfig? {
        // Anything that is not a JSON object yields null rather than a default config.
        if (json == null || json.isJsonNull || json.isJsonObject.not()) return null
        val config = GsonUtils.gson.fromJson(json, HomeFloatPopConfig::class.java)
        // The language lookup is skipped entirely while the bridge is uninitialized.
        if (!CountryConfig.isBridgeUninitialized()) {
            val language = CountryConfig.languageTag
            if (language.isNotEmpty()) {
                // With language tag "en" the key is "resource_en". When that key is absent or not
                // an object, the resource from the plain parse stays.
                val key = "resource_$language"
                if (json.asJsonObject.has(key)) {
                    val resourceElement = json.asJsonObject.get(key)
                    if (resourceElement.isJsonObject) {
                        config.resource = GsonUtils.gson.fromJson(
                            resourceElement,
                            MediaCommonBody::class.java
                        )
                    }
                }
            }
        }
        return config
    }
}
