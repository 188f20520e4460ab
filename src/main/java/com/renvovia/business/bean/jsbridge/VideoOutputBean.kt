/*
 * Describes an output video: a required path, with an optional cover and optional dimensions.
 */
package com.renvovia.business.bean.jsbridge

data class VideoOutputBean(
    val videoPath: String,
    val videoCover: String?,
    val width: Int?,
    val height: Int?
)
