package com.kustomer.core.models.chat

import com.squareup.moshi.JsonClass

/**
 * A card the assistant offers in chat: its title, an optional description and an optional image.
 */
@JsonClass(generateAdapter = true)
data class KusKObjectAction(
    val titleText: String,
    val detailsText: String? = null,
    val imageUrl: String? = null,
)
