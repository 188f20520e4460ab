package com.renvovia.common.perf

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

/**
 * Reads a score list written as a bare JSON array of {condition, score} entries.
 */
class ScoreConfigListDeserializer : JsonDeserializer<ScoreConfigList> {
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): ScoreConfigList {
        val list: List<ScoreConfig> = context.deserialize(json, object : TypeToken<List<ScoreConfig>>() {}.type)
        return ScoreConfigList(list)
    }
}
