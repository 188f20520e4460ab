/*
 * Holds one detected object: its level, label, confidence score, region text and area.
 */
package com.renvovia.dynamic.image.search.bean

import java.io.Serializable

/**
 * 对应接口里返回最外层的每个字段 objects 的数据结构
 */
data class SegformerObject(
    val objectLevel: Int,
    val label: String,
    val confidence: Float,
    val region: String,
    val area: Int
) : Serializable {

    companion object {
        /**
         * The UID is fixed, so adding or removing fields does not change it.
         */
        private const val serialVersionUID = -1L
    }
}
