/*
 * Carries a captured photo's two nullable string fields and its non-null width and height.
 */
package com.renvovia.business.bean.jsbridge

data class PhotoCaptureBean(
    val tempImagePath: String?,
    val img: String?,
    val width: Int,
    val height: Int,
)
