/*
 * Holds two optional flags, each null when absent from the JSON.
 */
package com.kustomer.core.models.chat

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class KusMessageTemplateMetaData(
        val isAiResponse: Boolean? = null,
        val lockInput: Boolean? = null
)
