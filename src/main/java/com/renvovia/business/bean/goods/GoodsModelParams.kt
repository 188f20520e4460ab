/*
 * Serializable carrier for a type string and a model list, both null by default.
 */
package com.renvovia.business.bean.goods

import java.io.Serializable

data class GoodsModelParams(
    /** PG类型 */
    val pgType: String? = null,
    /** 模型列表 */
    val goodsModelInfoList: List<GoodsModelInfo>? = null
) : Serializable {
    companion object {
        /**
         * Fixed version ID checked when deserializing.
         */
        private const val serialVersionUID: Long = -1L
    }
}
