package com.renvovia.android.domain.home.dto

import androidx.annotation.Keep

/**
 * An image or video resource of a home module: its material, texts, the goods it links to, and
 * how it is pinned when the module's materials are sorted.
 */
@Keep
data class ResourceImageData(
    val material: Banner,
    val title: String? = null,
    val bodyText: String? = null,
    val goodsIds: List<String>? = null,
    val itemTrack: String? = null,
    val duration: Long? = null,
    val pinType: String? = null
) {
    val isAlwaysPin: Boolean
        get() = PIN_ALWAYS == pinType

    val isNormalPin: Boolean
        get() = PIN_NORMAL == pinType

    companion object {
        const val PIN_ALWAYS = "alwaysPin"
        const val PIN_NORMAL = "normalPin"
    }
}
