/*
 * Describes a video with non-null duration, dimensions, bitrate and rotation, plus an optional
 * cover string.
 */
package com.renvovia.business.bean.jsbridge

data class VideoInfoBean(
    val duration: Long,
    val width: Int,
    val height: Int,
    val bitrate: Int,
    val rotation: Int,
    val coverBase64: String?
)
