/*
 * Carries the image string and an optional custom content string, which may be null.
 */
package com.renvovia.dynamic.image.search.bean

import java.io.Serializable

/**
 * Segformer 接口请求体
 */
data class SegformerRequestBody(
    val image: String,
    val customContent: String?
) : Serializable {

    companion object {
        private const val serialVersionUID = -1L
    }
}
