package com.kustomer.core.models.chat

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

/**
 * One option of a multi-level list question; children are the options shown when it is chosen.
 */
@Parcelize
@JsonClass(generateAdapter = true)
data class KusMLLChild(
    val displayName: String?,
    val id: String? = null,
    val children: List<KusMLLChild>? = null,
) : Parcelable
