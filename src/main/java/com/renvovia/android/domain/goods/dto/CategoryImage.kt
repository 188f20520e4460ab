/*
 * Describes one category visual by type, pixel size, optional media URL, video cover and jump
 * target; CategoryItemInfo uses it for its banner and cover.
 */
package com.renvovia.android.domain.goods.dto

import java.io.Serializable

data class CategoryImage (
    val type: String,
    val width: Int,
    val height: Int,
    val url: String?,
    val videoCover: String?,
    /**
     * 跳转URL
     */
    val jumpUrl: String?
): Serializable {
    companion object {
        private const val serialVersionUID: Long = -1
    }
}
