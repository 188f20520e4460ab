package com.renvovia.task.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * One upload of old-style (ulog) tracking events with their common part.
 */
@Keep
data class TrackingBean(
    @SerializedName(value = "common") val common: TackingCommonBean?,
    @SerializedName(value = "events") val events: List<TackingActionBean>?,
)
