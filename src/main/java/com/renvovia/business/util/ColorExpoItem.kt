/*
 * Serializable color option for Gson, where expoDuration is read from the JSON key expo_duration
 * and is the only mutable field.
 */
package com.renvovia.business.util

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class ColorExpoItem(
    val colorId: Int, val colorName: String, val colorPic: String, val available: Boolean,
    @SerializedName("expo_duration")
    var expoDuration: Long
) : Serializable {
    companion object {
        private const val serialVersionUID = -1L
    }

}
