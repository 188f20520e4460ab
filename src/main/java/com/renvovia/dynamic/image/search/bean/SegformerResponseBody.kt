/*
 * Bundles the image info, the custom content string and the list of detected objects, none of
 * which may be null.
 */
package com.renvovia.dynamic.image.search.bean

import java.io.Serializable

/**
 * Segformer 接口响应体
 */
data class SegformerResponseBody(
    val imageInfo: ImageInfo,
    val customContent: String,
    val objects: List<SegformerObject>
) : Serializable {

    companion object {
        private const val serialVersionUID = -1L
    }
}
