/*
 * Serializable Gson payload that holds a single exposure duration, read from the JSON key
 * expo_duration.
 */
package com.renvovia.business.util

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class ExpoDuration(
    @SerializedName("expo_duration")
    val expoDuration: Long
) : Serializable {
    companion object {
        private const val serialVersionUID = -1L
    }
}
