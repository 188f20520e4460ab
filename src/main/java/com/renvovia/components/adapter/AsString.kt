package com.renvovia.components.adapter

import com.google.gson.Gson
import com.google.gson.JsonPrimitive

/**
 * A DOM value as a plain string: strings as they are, whole numbers without a decimal part
 * (Gson reads every JSON number as a Double), other objects as their JSON.
 */
fun Any.asString(): String = when (this) {
    is String -> this
    is JsonPrimitive -> if (isNumber) asNumber.asString() else asString
    is Double -> if (this % 1.0 == 0.0 && !isInfinite()) toLong().toString() else toString()
    is Float -> if (this % 1f == 0f && !isInfinite()) toLong().toString() else toString()
    is Number, is Boolean, is Char -> toString()
    else -> Gson().toJson(this)
}

@JvmName("asStringOf")
fun asString(value: Any): String = value.asString()
