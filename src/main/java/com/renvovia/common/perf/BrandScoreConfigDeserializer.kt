package com.renvovia.common.perf

import android.os.Build
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

/**
 * Reads a brand score list, a bare JSON array of {condition, score} entries (condition = a brand
 * name), as the entry for this device's brand; a brand that isn't listed scores 0. A single
 * object is read as it is, and a bare number (the built-in model's "android": 10) is the score.
 */
class BrandScoreConfigDeserializer : JsonDeserializer<BrandScoreConfig> {
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): BrandScoreConfig {
        if (json.isJsonPrimitive) return BrandScoreConfig("", json.asInt)
        if (!json.isJsonArray) {
            val jsonObject = json.asJsonObject
            return BrandScoreConfig(jsonObject.get("condition")?.asString ?: "", jsonObject.get("score")?.asInt ?: 0)
        }
        val list: List<ScoreEntry> = context.deserialize(json, object : TypeToken<List<ScoreEntry>>() {}.type)
        val brand = Build.BRAND ?: ""
        val entry = list.firstOrNull { it.condition.equals(brand, ignoreCase = true) }
        return BrandScoreConfig(entry?.condition ?: brand, entry?.score ?: 0)
    }

    private class ScoreEntry(val condition: String?, val score: Int)
}
