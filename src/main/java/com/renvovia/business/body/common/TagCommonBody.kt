package com.renvovia.business.body.common

import androidx.annotation.Keep
import java.io.Serializable

/**
 * A label on a goods card: type "text" (content in fontColor on backgroundColor) or "img" (content
 * is the image, ratio "w:h"). A tap opens jumpUrl, or runs actionType with actionParam.
 */
@Keep
data class TagCommonBody(
    val type: String? = null,
    val tagType: String? = null,
    val content: String? = null,
    val fontColor: String? = null,
    val backgroundColor: String? = null,
    val actionParam: ActionParam? = null,
    val jumpUrl: String? = null,
    val actionType: String? = null,
    val ratio: String? = null,
) : Serializable {
    val isText: Boolean get() = type == "text"
    val isImage: Boolean get() = type == "img"

    companion object {
        private const val serialVersionUID = 1L
    }
}
