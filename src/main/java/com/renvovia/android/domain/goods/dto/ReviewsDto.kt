/*
 * Holds one page of review comments together with its paging figures and total count.
 */
package com.renvovia.android.domain.goods.dto

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class ReviewsDto(
    val comments: List<CommentItem>?,
    val page: Int,
    val pageSize: Int,
    val total: Int
): Serializable {
    companion object {
        /**
         * Declared explicitly so Java serialization does not derive one from the class shape.
         */
        private const val serialVersionUID: Long = -1L
    }
}
