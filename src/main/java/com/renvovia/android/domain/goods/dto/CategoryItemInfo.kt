/*
 * Models one node of a recursive category tree whose children reuse this type, with optional
 * styling, images and tracking data.
 */
package com.renvovia.android.domain.goods.dto

import java.io.Serializable

data class CategoryItemInfo (
    val color: com.renvovia.android.domain.goods.dto.Color?,
    val defaultFontColor: String?,
    /**
     * 分类id
     */
    val id: Int,

    /**
     * 子分类数据
     */
    val subCategoryList: List<CategoryItemInfo>?,

    /**
     * 标题
     */
    val title: String,

    val jumpUrl: String?,
    val banner: CategoryImage?,
    val cover: CategoryImage?,

    val itemTrack: String?,
) : Serializable {

    /**
     * These properties sit outside the constructor, so the generated equals, hashCode, copy and
     * toString ignore them.
     */
    var parentId: Int? = null
    var index: Int? = null

    /**
     * item高度
     */
    var itemHeight: Int = 0

    companion object {
        private const val serialVersionUID: Long = -1
    }
}
