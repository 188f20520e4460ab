package com.renvovia.common.util

import com.google.gson.Gson

/**
 * GsonUtils:
 *  - Wrapper helpers to convert objects to JSON (Gson).
 *
 *
 * Current implementation:
 *  - Uses a shared Gson instance to convert arbitrary objects to a JSON string.
 *  - Exposes the shared instance and a helper: toJson2(...)
 */

object GsonUtils {
    /**
     * Gson instances are thread-safe, so one shared instance serves every caller.
     */
    @get:JvmName("gson")
    val gson = Gson()

    @JvmStatic
    fun getGson(): Gson = gson


    /**
     * Serialize the given object to a JSON string.
     *
     * @param src any object (nullable). The method calls gson.toJson(src).
     * @return JSON string representation (may be "null" if src is null).
     */
    fun toJson2(src: Any?): String = gson.toJson(src)
}
