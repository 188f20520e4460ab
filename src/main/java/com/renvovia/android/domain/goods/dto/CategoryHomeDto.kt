/*
 * Bundles a category home payload: the main category tree plus a separate brand-exclusive category
 * list, either of which may be null.
 */
package com.renvovia.android.domain.goods.dto

import java.io.Serializable

data class CategoryHomeDto (

    val categoryList: List<CategoryItemInfo>?,

    /**
     * 品牌专享
     */
    val brandPromotionCategoryList: List<CategoryItemInfo>?

): Serializable {
    companion object {
        private const val serialVersionUID: Long = -1
    }
}
