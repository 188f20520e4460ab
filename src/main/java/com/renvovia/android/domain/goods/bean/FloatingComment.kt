/*
 * Holds the comment list plus a scrollTime and separate total.
 */
package com.renvovia.android.domain.goods.bean

import androidx.annotation.Keep

@Keep
data class FloatingComment(
    val scrollTime: Int,
    val total: Int,            // 总数量
    val commentList: List<FloatCommentItem>
)
