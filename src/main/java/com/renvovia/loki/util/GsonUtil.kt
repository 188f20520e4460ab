/*
 * Deep-merges two JSON object strings, with the second winning, and exposes one shared Gson
 * instance. mergeJsonStrings parses both strings into maps and walks the second map's top-level
 * keys. Objects present on both sides go to mergeMaps and arrays to mergeLists, and these two call
 * each other to recurse. Keys in whiteKeyList are never merged; their value is taken whole from
 * the second string.
 */
package com.renvovia.loki.util

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

object GsonUtil {
    val gson = Gson()

    /**
     * Only mergeMaps uses this, so a whitelisted nested key keeps its old value when the new one
     * is null, an empty string or an empty list.
     */
    private fun isValidValue(value: Any?): Boolean {
        return when (value) {
            null -> false
            is String -> value.isNotEmpty()
            is List<*> -> value.isNotEmpty()
            else -> true
        }
    }

    private fun jsonToMap(jsonString: String): MutableMap<String, Any> {
        val jsonType = object : TypeToken<MutableMap<String, Any>>() {}
        // Gson reads JSON numbers into an untyped map as Double, so a merged 1 is written back as
        // 1.0.
        return gson.fromJson<MutableMap<String, Any>>(jsonString, jsonType.type)
    }

    /**
     * Merges by index: pairs that are both maps or both lists recurse, any other pair takes the
     * list2 value, and extra list2 elements are appended. Example: [1,{k:1}] merged with [2] gives
     * [2,{k:1}].
     */
    private fun mergeLists(list1: List<Any>, list2: List<Any>): List<Any> {
        val mergedList = list1.toMutableList()
        list2.forEachIndexed { index, value ->
            if (index < list1.size) {
                if (list1[index] is Map<*, *> && value is Map<*, *>) {
                    mergedList[index] =
                        mergeMaps(list1[index] as MutableMap<String, Any>, value as MutableMap<String, Any>)
                } else if (list1[index] is List<*> && value is List<*>) {
                    mergedList[index] = mergeLists(list1[index] as List<Any>, value as List<Any>)
                } else {
                    mergedList[index] = value
                }
            } else {
                mergedList.add(value)
            }
        }
        return mergedList
    }

    /**
     * Mutates and returns map1, and it has no fallback branch. A key that is not whitelisted and
     * is not a map/map or list/list pair is skipped, so a new scalar never overwrites and a key
     * missing from map1 is not added. Example: {x:1} merged with {x:3,z:4} stays {x:1}.
     */
    private fun mergeMaps(map1: MutableMap<String, Any>, map2: Map<String, Any>): MutableMap<String, Any> {
        map2.forEach { (key, value) ->
            when {
                map1.containsKey(key) && map1[key] is Map<*, *> && value is Map<*, *> && key !in whiteKeyList -> {
                    map1[key] = mergeMaps(map1[key] as MutableMap<String, Any>, value as MutableMap<String, Any>)
                }
                map1.containsKey(key) && map1[key] is List<*> && value is List<*> && key !in whiteKeyList -> {
                    map1[key] = mergeLists(map1[key] as List<Any>, value as List<Any>)
                }
                key in whiteKeyList && isValidValue(value) -> {
                    map1[key] = value
                }
            }
        }
        return map1
    }

    // Values under these keys are replaced as a whole instead of being merged.
    private val whiteKeyList = listOf("data", "eventList", "tracking", "validator", "style")

    fun mergeJsonStrings(jsonString1: String?, jsonString2: String?): String {
        if (jsonString1.isNullOrBlank() && jsonString2.isNullOrBlank()) return ""
        // A blank side returns the other string as given, without parsing or re-serializing it.
        if (jsonString1.isNullOrBlank()) return jsonString2.orEmpty()
        if (jsonString2.isNullOrBlank()) return jsonString1

        val jsonMap1 = jsonToMap(jsonString1)
        val jsonMap2 = jsonToMap(jsonString2)

        // toMutableMap copies only the top level, so mergeMaps changes nested maps of jsonMap1 in
        // place.
        val mergedMap = jsonMap1.toMutableMap().apply {
            jsonMap2.forEach { (key, value) ->
                when {
                    containsKey(key) && this[key] is Map<*, *> && value is Map<*, *> && key !in whiteKeyList -> {
                        this[key] = mergeMaps(this[key] as MutableMap<String, Any>, value as MutableMap<String, Any>)
                    }
                    containsKey(key) && this[key] is List<*> && value is List<*> && key !in whiteKeyList -> {
                        this[key] = mergeLists(this[key] as List<Any>, value as List<Any>)
                    }
                    // At the top level a whitelisted key takes the second value even when it is an
                    // empty string or list, unlike in mergeMaps.
                    key in whiteKeyList -> {
                        this[key] = value
                    }
                    else -> {
                        this[key] = value
                    }
                }
            }
        }

        return gson.toJson(mergedMap)
    }
}
