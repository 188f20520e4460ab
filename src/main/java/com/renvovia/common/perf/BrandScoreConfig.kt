/*
 * Holds a string condition with its score; Gson parses it through BrandScoreConfigDeserializer.
 */
package com.renvovia.common.perf

import androidx.annotation.Keep
import com.google.gson.annotations.JsonAdapter

@Keep
@JsonAdapter(BrandScoreConfigDeserializer::class)
data class BrandScoreConfig(
    val condition: String,
    val score: Int,
)
