/*
 * Holds one floating comment: its score, nickname, and optional text and image.
 */
package com.renvovia.android.domain.goods.bean

import androidx.annotation.Keep

@Keep
data class FloatCommentItem(
    val score: Float,
    val nickName: String,
    val content: String?,      // 可能为空
    val image: String?         // 可能为空
)
