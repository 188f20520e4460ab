package com.renvovia.task.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * An old-style tracking event: category, label and value.
 */
@Keep
data class EventBean(
    @SerializedName("ec") val ec: String? = null,
    @SerializedName("el") val el: String? = null,
    @SerializedName("ev") val ev: String? = null,
)
