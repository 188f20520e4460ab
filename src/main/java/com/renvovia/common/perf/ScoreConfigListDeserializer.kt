package com.renvovia.common.perf

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

/**
 * Reads a score list written as a bare JSON array of {condition, score} entries, or as an object
 * of threshold to score (the built-in model's {"2": 2.5, "4": 10}); a key that is no number is
 * skipped.
 */
class ScoreConfigListDeserializer : JsonDeserializer<ScoreConfigList> {
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): ScoreConfigList {
        if (json.isJsonObject) {
            return ScoreConfigList(json.asJsonObject.entrySet().mapNotNull { (key, value) -> key.toIntOrNull()?.let { ScoreConfig(it, value.asInt) } })
        }
        val list: List<ScoreConfig> = context.deserialize(json, object : TypeToken<List<ScoreConfig>>() {}.type)
        return ScoreConfigList(list)
    }
}
